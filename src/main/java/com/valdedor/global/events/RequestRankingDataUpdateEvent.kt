/*
 * A payload-free event that, when dispatched, calls the listeners stored under its class in the
 * shared event handler.
 */
package com.valdedor.global.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class RequestRankingDataUpdateEvent: Event {
	fun dispatch() {
		Utils.eventHandler.listeners[RequestRankingDataUpdateEvent::class]?.forEach { it(this) }
	}

	@Suppress("UNCHECKED_CAST")
	fun register(listener: (RequestRankingDataUpdateEvent) -> Unit) {
		val eventHandler = Utils.eventHandler
		// getOrPut creates the list on first registration, so later listeners append to it.
		val list = eventHandler.listeners.getOrPut(RequestRankingDataUpdateEvent::class) { ArrayList() }
		list.add(listener as (Event) -> Unit)
	}
}
