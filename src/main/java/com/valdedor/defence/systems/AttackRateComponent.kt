package com.valdedor.defence.systems

import com.valdedor.fleks23.Component
import com.valdedor.fleks23.ComponentType

/**
 * Not a data class, so equality is by identity. elapsed starts at zero.
 */
class AttackRateComponent(var rate: Float = 1f, var elapsed: Float = 0F) : Component<AttackRateComponent> {
	override fun type() = AttackRateComponent

	companion object : ComponentType<AttackRateComponent>()
}
