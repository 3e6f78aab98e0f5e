/*
 * Passes this instance to each listener stored under its class in the shared Utils.eventHandler
 * map; register appends to that list.
 */
package com.valdedor.tycoon.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class PaperRollClickedEvent : Event {

    fun dispatch() {
        // With no listeners registered, this loops over an empty list.
        for (f in Utils.eventHandler.listeners[PaperRollClickedEvent::class] ?: emptyList()) {
            f(this)
        }
    }

    fun register(listener: (PaperRollClickedEvent) -> Unit) {
        (Utils.eventHandler.listeners.getOrPut(PaperRollClickedEvent::class, { mutableListOf() }) as MutableList<(Event) -> Unit>).add(listener as (Event) -> Unit)
    }

}
