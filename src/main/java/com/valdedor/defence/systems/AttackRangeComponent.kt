/*
 * Fleks component that holds an entity's attack range, 1 by default; the companion object is its
 * type key.
 */
package com.valdedor.defence.systems

import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

data class AttackRangeComponent(var range: Float = 1f) : Component<AttackRangeComponent> {
	override fun type() = AttackRangeComponent

	companion object : ComponentType<AttackRangeComponent>()
}
