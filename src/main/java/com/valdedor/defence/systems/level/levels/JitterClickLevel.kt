/*
 * Defines a grass-region level as three scripted waves plus one extra reward. The constructor
 * argument goes both to the LevelDefinition superclass and to the LevelWaveDefinition builder. The
 * builder's apply block receives the wave and spawn calls in the order written. waveDefinition
 * hands out that single built instance, while additionalRewards adds a tower unlock with a
 * three-message tutorial conversation.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.gui.enemy.EnemyType.GetAwayVehicle
import com.valdedor.defence.gui.enemy.EnemyType.Leader
import com.valdedor.defence.gui.enemy.EnemyType.Robber
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType
import com.valdedor.dialog.DialogSystem.DialogImage
import com.valdedor.reward.RewardOperation
import com.valdedor.reward.TowerUnlockedReward
import com.valdedor.tutorial.TutorialConversation
import com.valdedor.tutorial.TutorialMessage

class JitterClickLevel(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    /**
     * Built once when the level is constructed, so every read of waveDefinition returns this same
     * object.
     */
    val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
        wave(2) {
            spawn(1, 0, Robber)
            waitForNextSpawn(14000)
            spawn(1, 0, Leader)
        }
        wave(4) {
            spawn(1, 0, Leader)
            swappingWave(20, 500, 4700, 2, GetAwayVehicle, GetAwayVehicle)

            // repeat runs the block four times, giving four GetAwayVehicle calls and four Robber
            // calls, each pair followed by waitForNextSpawn(2000).
            repeat(4) {
                spawn(4, 0, GetAwayVehicle)
                spawn(1, 0, Robber)
                waitForNextSpawn(2000)
            }
        }
        wave(4) {
            spawn(1, 0, Leader)
            // Four identical Leader-then-repeat blocks follow, totalling 4 Leader calls and 40
            // Robber calls, each Robber followed by waitForNextSpawn(1620).
            repeat(10) {
                spawn(1, 0, Robber)
                waitForNextSpawn(1620)
            }
            spawn(1, 0, Leader)
            repeat(10) {
                spawn(1, 0, Robber)
                waitForNextSpawn(1620)
            }
            spawn(1, 0, Leader)
            repeat(10) {
                spawn(1, 0, Robber)
                waitForNextSpawn(1620)
            }
            spawn(1, 0, Leader)
            repeat(10) {
                spawn(1, 0, Robber)
                waitForNextSpawn(1620)
            }
        }
    }
    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS
    /**
     * A custom getter, so a new list, reward and conversation are built on every read, unlike the
     * stored wave definition.
     */
    override val additionalRewards: List<RewardOperation>
        get() = listOf(
            TowerUnlockedReward(
                BuildingType.Fabric,
                TutorialConversation(
                    listOf(
                        TutorialMessage(DialogImage.CHEER, "tutorial.factory1"),
                        TutorialMessage(DialogImage.WARNING, "tutorial.factory2"),
                        TutorialMessage(DialogImage.INSTRUCTION2, "tutorial.factory3"),
                    )
                )
            ),
        )
}
