/*
 * Defines a grass-region level with three waves of Robber, GetAwayVehicle and Leader spawns. The
 * wave builder runs once at construction, and waveDefinition returns that same instance on every
 * read.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType.GetAwayVehicle
import com.valdedor.defence.gui.enemy.EnemyType.Leader
import com.valdedor.defence.gui.enemy.EnemyType.Robber
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class Level10Definition(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
        wave(4) {
            spawn(10, 6000, Robber)
            waitForNextSpawn(1000)
            spawn(1, 0, GetAwayVehicle)
        }
        wave(4) {
            spawn(20, 2250, Robber)
            waitForNextSpawn(1000)
            // The next seven calls alternate four-Robber groups with single GetAwayVehicle calls,
            // with no waitForNextSpawn between them.
            spawn(4, 2250, Robber)
            spawn(1, 0, GetAwayVehicle)
            spawn(4, 2250, Robber)
            spawn(1, 0, GetAwayVehicle)
            spawn(4, 2250, Robber)
            spawn(1, 0, GetAwayVehicle)
            spawn(4, 2250, Robber)
        }
        wave(4) {
            // Only the third wave uses Leader. It ends with the same alternating pattern, but with
            // two GetAwayVehicle per call.
            spawn(3, 2500, Leader)
            spawn(20, 2000, GetAwayVehicle)
            waitForNextSpawn(2000)
            spawn(4, 2050, Robber)
            spawn(2, 0, GetAwayVehicle)
            spawn(4, 2050, Robber)
            spawn(2, 0, GetAwayVehicle)
            spawn(4, 2050, Robber)
            spawn(2, 0, GetAwayVehicle)
            spawn(4, 2050, Robber)
        }
    }
    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS
}
