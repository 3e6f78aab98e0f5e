/*
 * Lets code subscribe to and announce the end of loading through the shared Utils.eventHandler
 * listener map, keyed by this class. dispatch calls the stored callbacks in list order with this
 * event, and does nothing when none were registered.
 */
package com.valdedor.loading.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class LoadingCompleteEvent : Event {
    fun dispatch() {
        val listeners = Utils.eventHandler.listeners[LoadingCompleteEvent::class]
        if (listeners != null) {
            for (listener in listeners) {
                listener(this)
            }
        }
    }

    fun register(listener: (LoadingCompleteEvent) -> Unit) {
        val eventHandler = Utils.eventHandler
        val listeners = eventHandler.listeners.getOrPut(LoadingCompleteEvent::class) { ArrayList() }
        // The cast lets the typed callback sit in a map shared by all event types; this class's
        // dispatch only passes it LoadingCompleteEvent instances.
        @Suppress("UNCHECKED_CAST")
        listeners.add(listener as (Event) -> Unit)
    }
}
