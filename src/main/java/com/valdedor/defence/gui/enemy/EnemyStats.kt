/*
 * Holds an enemy's speed, damage to treasure and max health. The copy constructor and set copy all
 * three values between instances.
 */
package com.valdedor.defence.gui.enemy

data class EnemyStats(
    var speed: Float,
    var damageToTreasure: Int,
    var maxHealth: Double,
) {
    constructor(enemyStats: EnemyStats) : this(enemyStats.speed, enemyStats.damageToTreasure, enemyStats.maxHealth)

    /**
     * Overwrites this instance in place, so every holder of it sees the new values.
     */
    fun set(enemyStats: EnemyStats) {
        speed = enemyStats.speed
        damageToTreasure = enemyStats.damageToTreasure
        maxHealth = enemyStats.maxHealth
    }
}
