/*
 * An effect that changes EnemyStats and advances over time until it reports it is done.
 */
package com.valdedor.defence.gui.enemy.effects

import com.valdedor.defence.gui.enemy.EnemyStats

interface EnemyStatEffect : EnemyEffect {

    fun apply(enemyStats: EnemyStats)

    fun isDone(): Boolean

    fun act(delta: Float)
}
