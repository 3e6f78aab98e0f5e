/*
 * Defines a grass-region level whose five waves are each built by one relativeWave call. As an
 * extra reward it unlocks the PaperRollCannon tower along with a four-message tutorial
 * conversation. As in Level12Definition, the builder is stored in a val at the end of init and
 * returned by waveDefinition.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType
import com.valdedor.defence.systems.level.wave.RelativeWaveDef
import com.valdedor.dialog.DialogSystem.DialogImage
import com.valdedor.reward.RewardOperation
import com.valdedor.reward.TowerUnlockedReward
import com.valdedor.tutorial.TutorialConversation
import com.valdedor.tutorial.TutorialMessage

class Level13Definition(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    val levelDefinition: LevelWaveDefinition
    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS

    /**
     * Because this is a getter and not a stored value, each read builds a new list, reward and
     * conversation. The messages keep the listed order, and each pairs a dialog image with a text
     * key.
     */
    override val additionalRewards: List<RewardOperation>
        get() = listOf(
            TowerUnlockedReward(BuildingType.PaperRollCannon,
                TutorialConversation(listOf(
                    TutorialMessage(DialogImage.ACCORDING_TO_PLAN, "tutorial.papercannon1"),
                    TutorialMessage(DialogImage.APPLAUD, "tutorial.papercannon2"),
                    TutorialMessage(DialogImage.INSTRUCTION2, "tutorial.papercannon3"),
                    TutorialMessage(DialogImage.CHEER, "tutorial.papercannon4")
                )))
        )

    init {
        // Filled in place, then assigned to the property on the last line of init.
        val levelDefinition = LevelWaveDefinition(maxLiveScaling)

        levelDefinition.wave(2) {
            relativeWave(8, 2000L,
                RelativeWaveDef(EnemyType.GetAwayVehicle, 1),
            )
        }

        levelDefinition.wave(4) {
            // Each RelativeWaveDef pairs an enemy type with an integer, here Leader 1 and
            // GetAwayVehicle 4.
            relativeWave(2, 15000L,
                RelativeWaveDef(EnemyType.Leader, 1),
                RelativeWaveDef(EnemyType.GetAwayVehicle, 4)
            )
        }

        levelDefinition.wave(3) {
            // The four integers here total 7 (2 + 1 + 2 + 2), and this block mixes four types, the
            // widest mix in the level.
            relativeWave(4, 20000L,
                RelativeWaveDef(EnemyType.Leader, 2),
                RelativeWaveDef(EnemyType.Drummer, 1),
                RelativeWaveDef(EnemyType.Robber, 2),
                RelativeWaveDef(EnemyType.GetAwayVehicle, 2)
            )
        }

        levelDefinition.wave(3) {
            // GetAwayVehicle's 10 outweighs Leader and Drummer combined (3), and the Long falls to
            // 10000 from the previous block's 20000.
            relativeWave(4, 10000L,
                RelativeWaveDef(EnemyType.Leader, 2),
                RelativeWaveDef(EnemyType.Drummer, 1),
                RelativeWaveDef(EnemyType.GetAwayVehicle, 10)
            )
        }

        levelDefinition.wave(3) {
            // The last wave lists only Leader and has the smallest Long value of the level.
            relativeWave(5, 4000L,
                RelativeWaveDef(EnemyType.Leader, 2)
            )
        }

        this.levelDefinition = levelDefinition
    }
}
