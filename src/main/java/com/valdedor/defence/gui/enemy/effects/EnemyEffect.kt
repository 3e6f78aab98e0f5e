/*
 * Marks an effect placed on an enemy and records the object that issued it.
 */
package com.valdedor.defence.gui.enemy.effects

interface EnemyEffect {

    val issuer: Any
}
