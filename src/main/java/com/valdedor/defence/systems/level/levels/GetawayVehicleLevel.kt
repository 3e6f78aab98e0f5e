/*
 * Defines a three-wave grass-region level that escalates from Robbers to Leaders and
 * GetAwayVehicles, with the middle and last waves using scalingWave for a mixed vehicle-and-Robber
 * stretch. The waves are built once at construction into a LevelWaveDefinition returned by
 * waveDefinition.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType

class GetawayVehicleLevel(maxLiveScaling: Double): LevelDefinition(maxLiveScaling) {

    val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
        // The first arguments rise 3, 6, then 9, while the waits between them grow from 12000 to
        // 18000.
        wave(4) { wave ->
            wave.spawn(3, 500, EnemyType.Robber)
            wave.waitForNextSpawn(12000)
            wave.spawn(6, 1000, EnemyType.Robber)
            wave.waitForNextSpawn(18000)
            wave.spawn(9, 1600, EnemyType.Robber)
        }
        wave(5) { wave ->
            wave.spawn(2, 2450, EnemyType.Leader)
            wave.waitForNextSpawn(8000)

            wave.scalingWave(32, 1550, 3000,
                    EnemyType.GetAwayVehicle,
                    EnemyType.Robber)

            wave.waitForNextSpawn(3800)
            wave.spawn(7, 1800, EnemyType.Leader)
        }

        wave(4) { wave ->
            wave.spawn(3, 2350, EnemyType.Leader)
            wave.waitForNextSpawn(3800)

            // Uses the same enemy pair as the middle wave's scalingWave, but with smaller second
            // and third arguments (1010 and 2500 against 1550 and 3000).
            wave.scalingWave(32, 1010, 2500,
                    EnemyType.GetAwayVehicle,
                    EnemyType.Robber)

            // This Leader spawn and the ten-round block after it repeat three times below; an edit
            // to one copy does not reach the others.
            wave.spawn(2, 1450, EnemyType.Leader)

            // 40 GetawayVehicles
            for (i in 0 until 10) {
                wave.spawn(4, 300, EnemyType.GetAwayVehicle)
                wave.spawn(1, 500, EnemyType.Robber)
                // Each round waits 600 after its spawns, so the ten rounds add 6000 of waits.
                wave.waitForNextSpawn(600)
            }

            wave.spawn(2, 1450, EnemyType.Leader)

            // 40 GetawayVehicles
            for (i in 0 until 10) {
                wave.spawn(4, 300, EnemyType.GetAwayVehicle)
                wave.spawn(1, 500, EnemyType.Robber)
                wave.waitForNextSpawn(600)
            }

            wave.spawn(2, 1450, EnemyType.Leader)

            // 40 GetawayVehicles
            for (i in 0 until 10) {
                wave.spawn(4, 300, EnemyType.GetAwayVehicle)
                wave.spawn(1, 500, EnemyType.Robber)
                wave.waitForNextSpawn(600)
            }

            wave.spawn(7, 1050, EnemyType.Leader)
        }
    }

    override val waveDefinition: LevelWaveDefinition
        get() = levelDefinition
    override val region: RegionType
        get() = RegionType.GRASS
}
