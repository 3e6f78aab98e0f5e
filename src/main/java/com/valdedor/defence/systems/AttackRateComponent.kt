/*
 * Fleks component pairing an attack rate with an elapsed-time accumulator, which start at 1 and 0
 * by default.
 */
package com.valdedor.defence.systems

import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

class AttackRateComponent(var rate: Float = 1f, var elapsed: Float = 0F) : Component<AttackRateComponent> {
	override fun type() = AttackRateComponent

	companion object : ComponentType<AttackRateComponent>()
}
