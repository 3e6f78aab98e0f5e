/*
 * Keeps listeners in the shared handler map under this class; dispatch calls them in registration
 * order.
 */
package com.valdedor.dialog.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class DialogTextPresentFinishedEvent : Event {
    fun dispatch() {
        for (listener in Utils.eventHandler.listeners[DialogTextPresentFinishedEvent::class] ?: return) {
            listener(this)
        }
    }

    fun register(listener: (DialogTextPresentFinishedEvent) -> Unit) {
        // Nothing stops duplicates, so adding the same lambda twice runs it twice per dispatch.
        Utils.eventHandler.listeners.getOrPut(DialogTextPresentFinishedEvent::class, ::ArrayList).add(listener as (Event) -> Unit)
    }
}
