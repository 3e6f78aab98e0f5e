/*
 * Carries a clicked tile model to listeners kept under its class key in Utils.eventHandler. Only
 * listeners registered before a dispatch receive it.
 */
package com.valdedor.defence.events

import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event
import kotlin.reflect.KClass

class TiledClickedEvent(
        var rxMapTileModel: RXMapTileModel? = null
) : Event {

    fun dispatch(rxMapTileModel: RXMapTileModel) {
        // The field is reassigned on every dispatch, so a listener reads the model passed to the
        // current call.
        this.rxMapTileModel = rxMapTileModel
        val list = Utils.eventHandler.listeners[TiledClickedEvent::class] as List<(Event) -> Unit>?
        list?.forEach { it(this) }
    }

    fun register(listener: (TiledClickedEvent) -> Unit) {
        val eventHandler = Utils.eventHandler
        var listeners = eventHandler.listeners[TiledClickedEvent::class] as MutableList<(Event) -> Unit>?
        if (listeners == null) {
            listeners = ArrayList()
            (eventHandler.listeners as MutableMap<KClass<out Event>, MutableList<(Event) -> Unit>>)[TiledClickedEvent::class] = listeners
        }
        // The listener is cast to accept any Event; dispatch only passes TiledClickedEvent
        // instances to this list.
        listeners.add(listener as (Event) -> Unit)
    }
}
