/*
 * Money-removal event: dispatch overwrites the amount and animation flag on this instance, then
 * calls every listener stored under this class in the shared event handler.
 */
package com.valdedor.global.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event
import java.math.BigInteger

data class RemoveMoneyEvent(
	var amount: BigInteger = BigInteger.ZERO,
	var playAnimation: Boolean = true
): Event {
	fun dispatch(amount: BigInteger, playAnimation: Boolean = true) {
		this.amount = amount
		this.playAnimation = playAnimation
		Utils.eventHandler.listeners[RemoveMoneyEvent::class]?.forEach { it(this) }
	}

	@Suppress("UNCHECKED_CAST")
	fun register(listener: (RemoveMoneyEvent) -> Unit) {
		val eventHandler = Utils.eventHandler
		// Listeners are stored per event class
		val list = eventHandler.listeners.getOrPut(RemoveMoneyEvent::class) { ArrayList() }
		// Stored as a generic Event listener; dispatch later calls it with this instance.
		list.add(listener as (Event) -> Unit)
	}
}
