/*
 * Defines a grass-region level with one wave of ten Robber spawns, built once at construction and
 * returned by the waveDefinition getter.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class TestLevel(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {

    val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
        wave(1) {
            // The first Robber appears on the wave's first tick and the tenth about 4.5 s later.
            spawn(10, 500, EnemyType.Robber)
        }
    }

    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS
}
