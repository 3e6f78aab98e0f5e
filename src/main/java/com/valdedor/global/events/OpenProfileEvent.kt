/*
 * Event that carries an optional username. Dispatch stores it, then calls every listener that
 * register added under this class.
 */
package com.valdedor.global.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class OpenProfileEvent(var username: String? = null) : Event {
    /**
     * A null username is stored as is, and the listeners decide what it means.
     */
    fun dispatch(username: String? = null) {
        this.username = username
        Utils.eventHandler.listeners[OpenProfileEvent::class]?.forEach { it(this) }
    }

    fun register(listener: (event: OpenProfileEvent) -> Unit) {
        Utils.eventHandler.listeners.getOrPut(OpenProfileEvent::class) { ArrayList() }.add(listener as (Event) -> Unit)
    }
}
