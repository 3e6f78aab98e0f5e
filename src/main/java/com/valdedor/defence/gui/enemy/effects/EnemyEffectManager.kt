/*
 * Keeps the stat effects active on one enemy. addEffect accepts only EnemyStatEffect instances and
 * rejects any other kind. act advances every effect and drops the finished ones. applyStats then
 * lets each remaining effect change a given EnemyStats. The hasEffect overloads search by exact
 * class, one of them also matching the issuer.
 */
package com.valdedor.defence.gui.enemy.effects

import com.valdedor.defence.gui.enemy.EnemyStats
import kotlin.reflect.KClass

class EnemyEffectManager {

    private val statsEffects = mutableListOf<EnemyStatEffect>()

    fun addEffect(effect: EnemyEffect) {
        when (effect) {
            is EnemyStatEffect -> statsEffects.add(effect)
            else -> throw IllegalArgumentException("the handling of the effect ${effect::class.simpleName} is not implementet")
        }
    }

    fun hasEffect(effect: KClass<out EnemyEffect>, issuer: Any): Boolean {
        statsEffects.forEach {
            // The runtime classes must be equal, so a subclass of the queried class does not
            // match; the issuer is compared with equals.
            if (it::class == effect && it.issuer == issuer) {
                return true
            }
        }

        return false
    }

    fun hasEffect(effect: KClass<out EnemyEffect>): Boolean {
        statsEffects.forEach {
            if (it::class == effect) {
                return true
            }
        }

        return false
    }

    fun act(delta: Float) {
        // Each effect is advanced before isDone is checked, so one reaching its duration this
        // frame is removed here and not applied again.
        statsEffects.removeAll {
            it.act(delta)

            it.isDone()
        }
    }

    fun applyStats(enemyStats: EnemyStats) {
        statsEffects.forEach { it.apply(enemyStats) }
    }
}
