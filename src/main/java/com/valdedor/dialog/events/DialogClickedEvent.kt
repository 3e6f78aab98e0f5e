/*
 * Keeps listeners in the shared handler map under this class and calls them on dispatch.
 */
package com.valdedor.dialog.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

class DialogClickedEvent : Event {
    fun dispatch() {
        // If nothing was ever registered, dispatch returns without calling anything.
        for (listener in Utils.eventHandler.listeners[DialogClickedEvent::class] ?: return) {
            listener(this)
        }
    }

    fun register(listener: (DialogClickedEvent) -> Unit) {
        Utils.eventHandler.listeners.getOrPut(DialogClickedEvent::class, ::ArrayList).add(listener as (Event) -> Unit)
    }
}
