/*
 * Builds a fixed grass-region level by registering three wave blocks on one LevelWaveDefinition,
 * which is created with the same maxLiveScaling that is passed to the superclass. The init block
 * fills the definition through builder lambdas made of spawn and waitForNextSpawn calls, then
 * stores it in levelDefinition, and the waveDefinition override returns that value on each read.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class Level5Definition(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    override val region: RegionType
        get() = RegionType.GRASS

    /**
     * This val has no initializer, so Kotlin requires the init block to assign it exactly once
     * before construction ends.
     */
    val levelDefinition: LevelWaveDefinition

    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition

    init {
        val definition = LevelWaveDefinition(maxLiveScaling)

        definition.wave(2) {
            spawn(1, 0, EnemyType.Robber)
            waitForNextSpawn(8000)

            spawn(2, 700, EnemyType.Robber)
            waitForNextSpawn(8000)

            spawn(3, 700, EnemyType.Robber)
        }

        definition.wave(2) {
            spawn(1, 0, EnemyType.GetAwayVehicle)
            waitForNextSpawn(9000)

            spawn(4, 1500, EnemyType.GetAwayVehicle)
            waitForNextSpawn(9000)

            spawn(16, 1000, EnemyType.GetAwayVehicle)
            waitForNextSpawn(9000)

            spawn(32, 600, EnemyType.GetAwayVehicle)
        }

        definition.wave(4) {
            // Each of the 32 passes makes two spawn calls and one wait, so this block makes 64
            // spawn calls and 32 waits in total.
            repeat(32) {
                spawn(4, 300, EnemyType.GetAwayVehicle)
                spawn(1, 500, EnemyType.Robber)
                waitForNextSpawn(1000)
            }
        }

        this.levelDefinition = definition
    }
}
