/*
 * Sets up a GRASS-region level with three waves scripted through explicit spawn and
 * waitForNextSpawn calls. It also grants an extra reward: a Tesla tower unlock with a four-message
 * tutorial conversation. The wave plan is built once, when the object is constructed, but the
 * reward list is rebuilt on every read of additionalRewards.
 */
package com.valdedor.defence.systems.level.levels

import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelDefinition
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.RegionType
import com.valdedor.dialog.DialogSystem
import com.valdedor.reward.RewardOperation
import com.valdedor.reward.TowerUnlockedReward
import com.valdedor.tutorial.TutorialConversation
import com.valdedor.tutorial.TutorialMessage

class Level4Definition(maxLiveScaling: Double): LevelDefinition(maxLiveScaling) {

	/**
	 * Inside each wave block the calls run in the order written, so each waitForNextSpawn sits
	 * between the spawn calls before and after it.
	 */
	val levelDefinition = LevelWaveDefinition(maxLiveScaling).apply {
		wave(2) {
			spawn(3, 1250, EnemyType.GetAwayVehicle)
			waitForNextSpawn(6000)
			spawn(3, 1250, EnemyType.GetAwayVehicle)
		}
		wave(2) {
			// All three GetAwayVehicle spawn calls in this wave pass 8 first, while the second
			// argument drops from 1500 to 1000 to 700.
			spawn(8, 1500, EnemyType.GetAwayVehicle)
			waitForNextSpawn(8000)
			spawn(8, 1000, EnemyType.GetAwayVehicle)
			waitForNextSpawn(8500)
			spawn(8, 700, EnemyType.GetAwayVehicle)
		}
		wave(2) {
			// 1 until 17 leaves out 17, so the loop runs 16 times. That makes 16 Robber calls and
			// 16 GetAwayVehicle calls, with each pair followed by waitForNextSpawn(2000).
			for (i in 1 until 17) {
				spawn(1, 0, EnemyType.Robber)
				spawn(1, 0, EnemyType.GetAwayVehicle)
				waitForNextSpawn(2000)
			}
		}
	}

	override val waveDefinition: LevelWaveDefinition
		get() = levelDefinition

	/**
	 * The getter builds a new list, TowerUnlockedReward and TutorialConversation on every access.
	 * Its messages use the keys tutorial.tesla1 to tutorial.tesla4, in that order.
	 */
	override val additionalRewards: List<RewardOperation>
		get() = listOf(
			TowerUnlockedReward(BuildingType.Tesla, TutorialConversation(listOf(
					TutorialMessage(DialogSystem.DialogImage.ACCORDING_TO_PLAN, "tutorial.tesla1"),
					TutorialMessage(DialogSystem.DialogImage.APPLAUD, "tutorial.tesla2"),
					TutorialMessage(DialogSystem.DialogImage.INSTRUCTION2, "tutorial.tesla3"),
					TutorialMessage(DialogSystem.DialogImage.CHEER, "tutorial.tesla4"))
			))
		)

	override val region: RegionType
		get() = RegionType.GRASS

}
