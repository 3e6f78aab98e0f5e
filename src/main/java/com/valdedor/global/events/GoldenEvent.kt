/*
 * Event for starting or ending the golden state. Dispatch sets that flag and a duration in
 * seconds, then notifies listeners. Register adds a listener under this class key.
 */
package com.valdedor.global.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

/**
 * Unlike the data-class events, this class has no generated equals or copy.
 */
class GoldenEvent(
    var becomingGolden: Boolean = true,
    var durationInSeconds: Int = 0,
) : Event {
    fun dispatch(becomingGolden: Boolean, durationInSeconds: Int) {
        this.becomingGolden = becomingGolden
        this.durationInSeconds = durationInSeconds
        Utils.eventHandler.listeners[GoldenEvent::class]?.forEach { it(this) }
    }

    fun register(listener: (event: GoldenEvent) -> Unit) {
        Utils.eventHandler.listeners.getOrPut(GoldenEvent::class) { ArrayList() }.add(listener as (Event) -> Unit)
    }
}
