/*
 * Mutable target holder that a pipeline reuses: hasTarget checks for an enemy, reset clears both
 * fields and returns the same instance.
 */
package com.valdedor.defence.gui.buildings.targetpipeline

import com.valdedor.defence.gui.enemy.EnemyElement

class FilterResult (var enemyElement: EnemyElement? = null, var nearestAngleDeg: Float = 0f) {
    fun hasTarget(): Boolean = enemyElement != null

    fun reset(): FilterResult {
        enemyElement = null
        nearestAngleDeg = 0f
        return this
    }
}
