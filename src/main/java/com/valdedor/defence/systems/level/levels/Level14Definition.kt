/*
 * Sets up a GRASS-region level with five waves, each built by a relativeWave call that takes a
 * list of enemy types and integers. The wave plan is built once, when the object is created, and
 * waveDefinition returns it. The same maxLiveScaling goes to both the superclass and
 * LevelWaveDefinition.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType
import com.valdedor.defence.systems.level.wave.RelativeWaveDef

class Level14Definition(maxLiveScaling: Double): LevelDefinition(maxLiveScaling) {

	/**
	 * apply runs the wave calls on the new LevelWaveDefinition in the order written, from the lone
	 * Leader wave to the closing one.
	 */
	val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
		wave(2) {
			relativeWave(10, 10000,
					RelativeWaveDef(EnemyType.Leader, 1)
			)
		}
		wave(4) {
			relativeWave(10, 10000,
					RelativeWaveDef(EnemyType.Leader, 1),
					RelativeWaveDef(EnemyType.Drummer, 5)
			)
		}
		wave(4) {
			relativeWave(10, 10000,
					RelativeWaveDef(EnemyType.Leader, 5),
					RelativeWaveDef(EnemyType.Drummer, 5)
			)
		}
		wave(6) {
			relativeWave(10, 10000,
					RelativeWaveDef(EnemyType.Leader, 5),
					RelativeWaveDef(EnemyType.Drummer, 5),
					RelativeWaveDef(EnemyType.GetAwayVehicle, 5),
					RelativeWaveDef(EnemyType.Robber, 2)
			)
		}
		// Unlike the four waves before it, this last wave passes 2500 instead of 10000 to
		// relativeWave and lists only Leader.
		wave(2) {
			relativeWave(10, 2500,
					RelativeWaveDef(EnemyType.Leader, 3)
			)
		}
	}

	/**
	 * Returns the instance built at construction, so every read sees the same object.
	 */
	override val waveDefinition: LevelWaveDefinition
		get() = levelDefinition
	override val region: RegionType
		get() = RegionType.GRASS

}
