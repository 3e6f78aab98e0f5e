/*
 * Abstract level description: subclasses supply region and wave setup, and may override the empty
 * extra-reward list.
 */
package com.valdedor.defence.systems.level

import com.valdedor.reward.RewardOperation

abstract class LevelDefinition(
	val maxLiveScaling: Double) {

	abstract val region: RegionType
	abstract val waveDefinition: LevelWaveDefinition

	/**
	 * Additional rewards for this level.
	 */
	open val additionalRewards: List<RewardOperation>
		get() = emptyList()
}
