/*
 * Defines a short grass-region level of three wave blocks that pass only EnemyType.Robber to
 * spawn, with waitForNextSpawn calls between them. Init builds the definition from maxLiveScaling
 * and keeps it in levelDefinition, which waveDefinition returns.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class PaperMathLevel(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    override val region: RegionType
        get() = RegionType.GRASS

    val levelDefinition: LevelWaveDefinition

    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition

    init {
        val definition = LevelWaveDefinition(maxLiveScaling)

        definition.wave(1) {
            spawn(1, 500, EnemyType.Robber)
            waitForNextSpawn(6000)

            spawn(1, 500, EnemyType.Robber)
            // Unlike the other two blocks, this one ends with a wait after its last spawn call.
            waitForNextSpawn(3000)
        }

        definition.wave(2) {
            spawn(3, 1000, EnemyType.Robber)
            waitForNextSpawn(5000)

            spawn(3, 1000, EnemyType.Robber)
        }

        definition.wave(1) {
            spawn(4, 700, EnemyType.Robber)
            waitForNextSpawn(5000)

            spawn(4, 700, EnemyType.Robber)
        }

        this.levelDefinition = definition
    }
}
