/*
 * Defines a three-wave grass-region level with Robbers only; its LevelWaveDefinition is built once
 * when the object is constructed and is returned by the waveDefinition override.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class AroundTheClockLevel(maxLiveScaling: Double): LevelDefinition(maxLiveScaling) {

    /**
     * Receives the same maxLiveScaling that is passed to the LevelDefinition constructor.
     */
    val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
        wave(1) { wave ->
            wave.spawn(1, 500, EnemyType.Robber)
            wave.waitForNextSpawn(6000)
            wave.spawn(1, 500, EnemyType.Robber)
            wave.waitForNextSpawn(3000)
        }
        wave(2) { wave ->
            for (i in 1 until 5) {
                wave.spawn(2, 500, EnemyType.Robber)
                wave.waitForNextSpawn(2000)
            }
        }

        wave(2) { wave ->
            for (i in 1 until 5) {
                wave.spawn(4, 600, EnemyType.Robber)
                wave.waitForNextSpawn(2800)
            }
        }
    }

    /**
     * Returns the same instance on every access, so the waves are never rebuilt.
     */
    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS
}
