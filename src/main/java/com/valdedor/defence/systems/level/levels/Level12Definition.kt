/*
 * Builds the wave schedule for a grass-region level. The constructor fills a LevelWaveDefinition
 * with five wave blocks in order, and waveDefinition hands that same object to the LevelDefinition
 * base. Some blocks group their spawn calls under parallel.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class Level12Definition(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    /**
     * Assigned exactly once, at the end of init, after every wave has been added.
     */
    val levelDefinition: LevelWaveDefinition
    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS

    init {
        // This local builder shadows the property, so the waves are added before the val is set.
        val levelDefinition = LevelWaveDefinition(maxLiveScaling)

        levelDefinition.wave(4) {
            spawn(1, 0L, EnemyType.Drummer)
            spawn(2, 4000L, EnemyType.Robber)
        }

        levelDefinition.wave(5) {
            parallel {
                // This is 8000, five times the Robber value, so 4 × 8000 and 20 × 1600 both come
                // to 32000.
                val parallelSpawnDelay = 5 * 1600L
                spawn(4, parallelSpawnDelay, EnemyType.Drummer)
                spawn(20, 1600L, EnemyType.Robber)
                spawn(4, parallelSpawnDelay, EnemyType.GetAwayVehicle)
            }
        }

        levelDefinition.wave(5) {
            parallel {
                val parallelSpawnDelay = 6 * 1350L
                spawn(7, parallelSpawnDelay, EnemyType.Drummer)
                spawn(42, 1350L, EnemyType.Robber)
                // 8100 / 17 is Long division and truncates to 476, so 119 × 476 = 56644, just
                // under the 56700 that both 42 × 1350 and 7 × 8100 give.
                spawn(119, parallelSpawnDelay / 17, EnemyType.GetAwayVehicle)
            }
        }

        levelDefinition.wave(5) {
            parallel {
                val parallelSpawnDelay = 5 * 1000L
                spawn(12, parallelSpawnDelay, EnemyType.Drummer)
                spawn(60, 1000L, EnemyType.Robber)
                spawn(120, parallelSpawnDelay / 10, EnemyType.GetAwayVehicle)
            }
            // This call sits outside the parallel block but inside the same wave.
            spawn(5, 2000L, EnemyType.Leader)
        }

        levelDefinition.wave(5) {
            parallel {
                val parallelSpawnDelay = 5 * 1700L
                spawn(12, parallelSpawnDelay, EnemyType.Drummer)
                spawn(60, 1700L, EnemyType.Robber)
                // 8500 / 9 truncates to 944, giving 108 × 944 = 101952, while 8500 / 2 is 4250, so
                // the Leader's 24 × 4250 matches the 102000 of 60 × 1700.
                spawn(108, parallelSpawnDelay / 9, EnemyType.GetAwayVehicle)
                spawn(24, parallelSpawnDelay / 2, EnemyType.Leader)
            }
        }

        this.levelDefinition = levelDefinition
    }
}
