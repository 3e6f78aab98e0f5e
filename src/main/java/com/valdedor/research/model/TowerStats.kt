package com.valdedor.research.model

/**
 * Contains all the static values an tower can have
 *
 */
data class TowerStats(
	var fireRate: Float, //Attack/second
	var damage: Double,
	var range: Float
) {
	/**
	 * Damage per second, for example 2 attacks per second × 10 damage = 20.
	 */
	val PDS: Double get() {
		return (fireRate * damage)
	}
}
