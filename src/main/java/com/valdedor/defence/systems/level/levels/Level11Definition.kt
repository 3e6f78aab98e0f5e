/*
 * Defines a four-wave grass-region level built from Robber, GetAwayVehicle and Leader spawn calls.
 * The builder's apply block runs once in the constructor, and the waveDefinition getter returns
 * that stored result. Wave sizes grow from wave to wave, and the last wave alone holds more spawn
 * calls than the first three together.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType.GetAwayVehicle
import com.valdedor.defence.gui.enemy.EnemyType.Leader
import com.valdedor.defence.gui.enemy.EnemyType.Robber
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class Level11Definition(maxLiveScaling: Double) : LevelDefinition(maxLiveScaling) {
    val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
        wave(4) {
            spawn(15, 4000, Robber)
            waitForNextSpawn(1000)
            spawn(4, 1000, GetAwayVehicle)
        }
        // Only this wave is declared with wave(5). After the opening Robber group it interleaves
        // Robber and vehicle groups, with a single Leader after the first and third GetAwayVehicle
        // groups.
        wave(5) {
            spawn(20, 1850, Robber)
            waitForNextSpawn(1000)
            spawn(8, 1250, Robber)
            spawn(4, 800, GetAwayVehicle)
            spawn(1, 0, Leader)
            spawn(4, 2650, Robber)
            spawn(4, 900, GetAwayVehicle)
            spawn(4, 1450, Robber)
            spawn(4, 800, GetAwayVehicle)
            spawn(1, 0, Leader)
            spawn(4, 1750, Robber)
        }
        // Repeats a fixed cycle three times, each cycle being four vehicles, one Leader and four
        // Robbers, after the same opening as the previous wave.
        wave(4) {
            spawn(20, 1850, Robber)
            waitForNextSpawn(1000)
            spawn(8, 1250, Robber)
            spawn(4, 700, GetAwayVehicle)
            spawn(1, 0, Leader)
            spawn(4, 1250, Robber)
            spawn(4, 700, GetAwayVehicle)
            spawn(1, 0, Leader)
            spawn(4, 1250, Robber)
            spawn(4, 700, GetAwayVehicle)
            spawn(1, 0, Leader)
            spawn(4, 1250, Robber)
        }
        // The final wave has no waitForNextSpawn call. Its group sizes escalate, ending with
        // 16-unit Robber and GetAwayVehicle groups. Several GetAwayVehicle calls pass 0 as the
        // second argument, the same value used for every single-unit spawn elsewhere in these
        // levels.
        wave(4) {
            spawn(4, 1500, Leader)
            spawn(25, 1400, GetAwayVehicle)
            spawn(8, 1050, Robber)
            spawn(1, 1500, Leader)
            spawn(4, 0, GetAwayVehicle)
            spawn(8, 1050, Robber)
            spawn(4, 0, GetAwayVehicle)
            spawn(2, 1500, Leader)
            spawn(8, 1000, Robber)
            spawn(4, 0, GetAwayVehicle)
            spawn(8, 1090, Robber)
            spawn(5, 1590, Leader)
            spawn(30, 1490, GetAwayVehicle)
            spawn(16, 1090, Robber)
            spawn(3, 1390, Leader)
            spawn(16, 0, GetAwayVehicle)
            spawn(16, 1090, Robber)
            spawn(16, 0, GetAwayVehicle)
            spawn(5, 1400, Leader)
            spawn(16, 1150, Robber)
            spawn(16, 0, GetAwayVehicle)
            spawn(16, 1150, Robber)
        }
    }
    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS
}
