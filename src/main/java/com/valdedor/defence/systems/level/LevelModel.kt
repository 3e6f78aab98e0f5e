/*
 * Holds one level's type, replaceable tile map, optional upgrade and two space counters starting
 * at 0. As a data class, equality and copy cover only the three constructor properties, not the
 * counters. allLevelRewards builds a new list on every read: the definition's additional rewards
 * first, then one UpgradeReward when an upgrade is set.
 */
package com.valdedor.defence.systems.level

import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.dialog.DialogSystem
import com.valdedor.reward.RewardOperation
import com.valdedor.reward.UpgradeReward
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.tutorial.TutorialConversation
import com.valdedor.tutorial.TutorialMessage
import com.valdedor.tycoon.model.UpgradeType

data class LevelModel(
	val levelType: LevelType,
	var tileMapModel: TileMapModel,
	val upgradeType: UpgradeType? = null
) {

	val usedSpace = SafeState(0)
	val currentAvailableMaxSpace = SafeState(0)

	val allLevelRewards: List<RewardOperation>
		get() {
			return arrayListOf<RewardOperation>().apply {
				addAll(levelType.levelDefinition.additionalRewards)
				upgradeType?.let { upgrade ->
					add(
						UpgradeReward(
							upgrade, if (upgrade == UpgradeType.Around_The_Clock)
								TutorialConversation(
									listOf(
										TutorialMessage(
											DialogSystem.DialogImage.APPLAUD,
											"tutorial.persecond1"
										),
										TutorialMessage(
											DialogSystem.DialogImage.WE_WANT_YOU,
											"tutorial.persecond2"
										),
										TutorialMessage(
											DialogSystem.DialogImage.CHEER,
											"tutorial.persecond3"
										)
									)
								) else null
						)
					)
				}
			}
		}
}
