/*
 * Lets callers register listeners for ad requests and notify them. Listeners are kept in the
 * shared event handler's map under this class, and dispatch records the ad type before calling
 * each listener in order.
 */
package com.valdedor.shop.events

import com.valdedor.utils.Utils
import com.valdedor.utils.ad.AdType
import com.valdedor.utils.events.Event

class ShowAdEvent(var adType: AdType? = null) : Event {

    fun dispatch(adType: AdType) {
        this.adType = adType
        // If no listener was ever registered, the lookup yields null and nothing runs.
        Utils.eventHandler.listeners[ShowAdEvent::class]?.forEach { it(this) }
    }

    fun register(listener: (ShowAdEvent) -> Unit) {
        val eventHandler = Utils.eventHandler
        var list = eventHandler.listeners[ShowAdEvent::class]
        if (list == null) {
            list = ArrayList()
            eventHandler.listeners[ShowAdEvent::class] = list
        }
        @Suppress("UNCHECKED_CAST")
        list.add(listener as (Event) -> Unit)
    }
}
