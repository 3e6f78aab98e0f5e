/*
 * Save signal with no payload, sent to each listener stored under its class in the shared event
 * handler.
 */
package com.valdedor.global.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class SaveEvent: Event {
	fun dispatch() {
		// Does nothing if no listener was ever registered.
		Utils.eventHandler.listeners[SaveEvent::class]?.forEach { it(this) }
	}

	@Suppress("UNCHECKED_CAST")
	fun register(listener: (SaveEvent) -> Unit) {
		val eventHandler = Utils.eventHandler
		val list = eventHandler.listeners.getOrPut(SaveEvent::class) { ArrayList() }
		list.add(listener as (Event) -> Unit)
	}
}
