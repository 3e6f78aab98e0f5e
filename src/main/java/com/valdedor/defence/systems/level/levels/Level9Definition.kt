/*
 * Defines a grass-region level whose waves mix plain spawn calls with the scalingWave and
 * swappingWave helpers on one LevelWaveDefinition built from maxLiveScaling. The init block
 * registers three wave blocks, then assigns the finished definition to levelDefinition, which the
 * waveDefinition override returns.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class Level9Definition(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    override val region: RegionType
        get() = RegionType.GRASS

    /**
     * This val is set only at the end of init, and as a val without an initializer it must be
     * assigned there exactly once.
     */
    val levelDefinition: LevelWaveDefinition

    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition

    init {
        val definition = LevelWaveDefinition(maxLiveScaling)

        definition.wave(4) {
            spawn(1, 1200, EnemyType.Robber)
            waitForNextSpawn(18000)

            spawn(2, 1200, EnemyType.Robber)
            waitForNextSpawn(18000)

            spawn(4, 1600, EnemyType.Robber)
        }

        definition.wave(5) {
            spawn(1, 0, EnemyType.Leader)
            waitForNextSpawn(4000)

            scalingWave(24, 1600, 10000, EnemyType.GetAwayVehicle, EnemyType.Robber)
            waitForNextSpawn(3800)

            spawn(2, 1800, EnemyType.Leader)
        }

        definition.wave(4) {
            swappingWave(16, 800, 4000, 1, EnemyType.Robber, EnemyType.GetAwayVehicle)
            // The swappingWave and scalingWave calls run back to back, with no waitForNextSpawn
            // between them.
            scalingWave(8, 5500, 16000, EnemyType.Leader, EnemyType.GetAwayVehicle, EnemyType.Robber)

            // The three sections that follow share one pattern: a wait, one Leader spawn, then 10
            // passes of two spawn calls and a 600 wait. Each section makes 1 + 20 = 21 spawn
            // calls, so the three make 63 before the final Leader spawn.
            waitForNextSpawn(14000)
            spawn(1, 1450, EnemyType.Leader)
            repeat(10) {
                spawn(4, 300, EnemyType.GetAwayVehicle)
                spawn(1, 500, EnemyType.Robber)
                waitForNextSpawn(600)
            }

            waitForNextSpawn(9500)
            spawn(1, 1450, EnemyType.Leader)
            repeat(10) {
                spawn(4, 300, EnemyType.GetAwayVehicle)
                spawn(1, 500, EnemyType.Robber)
                waitForNextSpawn(600)
            }

            waitForNextSpawn(9500)
            spawn(1, 1450, EnemyType.Leader)
            repeat(10) {
                spawn(4, 300, EnemyType.GetAwayVehicle)
                spawn(1, 500, EnemyType.Robber)
                waitForNextSpawn(600)
            }

            // This last wait is 8000, not the 9500 used before the earlier Leader spawns.
            waitForNextSpawn(8000)
            spawn(4, 1250, EnemyType.Leader)
        }

        this.levelDefinition = definition
    }
}
