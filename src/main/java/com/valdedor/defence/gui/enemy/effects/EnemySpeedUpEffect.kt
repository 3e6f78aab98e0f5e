/*
 * A temporary effect that multiplies an enemy's speed until its duration runs out.
 */
package com.valdedor.defence.gui.enemy.effects

import com.valdedor.defence.gui.enemy.EnemyStats

class EnemySpeedUpEffect(val multiplicator: Float, duration: Float, override val issuer: Any) : EnemyTemporaryStatEffect(duration) {

    override fun apply(enemyStats: EnemyStats) {
        // Several speed-ups compound, e.g. factors 1.5 and 2 give 3 times the speed.
        enemyStats.speed *= multiplicator
    }
}
