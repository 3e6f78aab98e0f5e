/*
 * Sets up a GRASS-region level with four relativeWave waves, all passing 5 and 5000. Each wave
 * adds enemy types: first Leader alone, then GetAwayVehicle, then Robber, then Drummer. The wave
 * plan is built from maxLiveScaling once, at construction, and waveDefinition returns it
 * unchanged.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType
import com.valdedor.defence.systems.level.wave.RelativeWaveDef

class Level15Definition(maxLiveScaling: Double): LevelDefinition(maxLiveScaling) {

	val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
		wave(4) {
			relativeWave(5, 5000,
					RelativeWaveDef(EnemyType.Leader, 2)
			)
		}
		wave(4) {
			relativeWave(5, 5000,
					RelativeWaveDef(EnemyType.Leader, 2),
					RelativeWaveDef(EnemyType.GetAwayVehicle, 4)
			)
		}
		wave(5) {
			relativeWave(5, 5000,
					RelativeWaveDef(EnemyType.Leader, 3),
					RelativeWaveDef(EnemyType.GetAwayVehicle, 5),
					RelativeWaveDef(EnemyType.Robber, 1)
			)
		}
		// This final wave is the only one that lists four enemy types, and it raises
		// GetAwayVehicle's integer to 6.
		wave(6) {
			relativeWave(5, 5000,
					RelativeWaveDef(EnemyType.Leader, 3),
					RelativeWaveDef(EnemyType.GetAwayVehicle, 6),
					RelativeWaveDef(EnemyType.Robber, 1),
					RelativeWaveDef(EnemyType.Drummer, 2)
			)
		}
	}

	/**
	 * Returns the instance built at construction instead of a new one on each read.
	 */
	override val waveDefinition: LevelWaveDefinition
		get() = levelDefinition
	override val region: RegionType
		get() = RegionType.GRASS

}
