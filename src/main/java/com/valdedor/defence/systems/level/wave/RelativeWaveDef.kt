/*
 * Pairs an enemy type with a count for relativeWave to spread over a sub-wave.
 */
package com.valdedor.defence.systems.level.wave

import com.valdedor.defence.gui.enemy.EnemyType

data class RelativeWaveDef(val type: EnemyType, val amount: Int)
