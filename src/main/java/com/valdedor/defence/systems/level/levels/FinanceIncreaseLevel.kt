/*
 * Defines a three-wave grass-region level that mixes Robbers and GetAwayVehicles, built once at
 * construction into a LevelWaveDefinition returned by waveDefinition.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class FinanceIncreaseLevel(maxLiveScaling: Double): LevelDefinition(maxLiveScaling) {

    val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
        // This wave ends on a spawn rather than a wait, like the second wave below.
        wave(2) { wave ->
            wave.spawn(1, 500, EnemyType.Robber)
            wave.waitForNextSpawn(6000)
            wave.spawn(2, 1000, EnemyType.Robber)
            wave.waitForNextSpawn(9000)
            wave.spawn(1, 2000, EnemyType.GetAwayVehicle)
        }
        wave(2) { wave ->
            wave.spawn(8, 1800, EnemyType.Robber)
            wave.waitForNextSpawn(5000)
            wave.spawn(8, 1800, EnemyType.Robber)
            wave.waitForNextSpawn(4000)
            wave.spawn(8, 1500, EnemyType.GetAwayVehicle)
        }

        wave(2) { wave ->
            for (i in 1 until 17) {
                wave.spawn(1, 0, EnemyType.Robber)
                wave.spawn(1, 0, EnemyType.GetAwayVehicle)
                wave.waitForNextSpawn(2100)
            }
        }
    }

    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS
}
