/*
 * Sets up a grass-region level built only from scalingWave and swappingWave helper calls on one
 * LevelWaveDefinition that shares the constructor's maxLiveScaling. Init registers four wave
 * blocks, and the finished definition is stored in levelDefinition for the waveDefinition override
 * to return.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class PaperIndustryLevelDefinition(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    override val region: RegionType
        get() = RegionType.GRASS

    val levelDefinition: LevelWaveDefinition

    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition

    init {
        val definition = LevelWaveDefinition(maxLiveScaling)

        definition.wave(2) {
            scalingWave(3, 1000, 10000, EnemyType.Robber, EnemyType.GetAwayVehicle)
        }

        definition.wave(3) {
            scalingWave(5, 500, 10000, EnemyType.Robber, EnemyType.GetAwayVehicle)
        }

        // From this third block on, a swappingWave call comes before the scalingWave call, and
        // each block uses different numbers and enemy order.
        definition.wave(3) {
            swappingWave(2, 100, 5000, 3, EnemyType.GetAwayVehicle, EnemyType.Robber)
            scalingWave(30, 1400, 14000, EnemyType.Robber, EnemyType.GetAwayVehicle)
        }

        definition.wave(3) {
            swappingWave(8, 350, 8000, 2, EnemyType.GetAwayVehicle, EnemyType.Robber)
            scalingWave(40, 990, 13000, EnemyType.Robber, EnemyType.GetAwayVehicle)
        }

        this.levelDefinition = definition
    }
}
