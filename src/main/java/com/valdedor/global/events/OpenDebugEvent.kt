/*
 * Event with no fields. Dispatch hands this instance to every listener added through register. If
 * none were added, the lookup returns null and nothing happens.
 */
package com.valdedor.global.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class OpenDebugEvent : Event {
    fun dispatch() {
        Utils.eventHandler.listeners[OpenDebugEvent::class]?.forEach { it(this) }
    }

    fun register(listener: (event: OpenDebugEvent) -> Unit) {
        Utils.eventHandler.listeners.getOrPut(OpenDebugEvent::class) { ArrayList() }.add(listener as (Event) -> Unit)
    }
}
