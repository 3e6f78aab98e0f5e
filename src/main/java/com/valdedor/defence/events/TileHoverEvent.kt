/*
 * Holds a hovered tile's grid coordinates and delivers itself to listeners stored under its class
 * key in the shared Utils.eventHandler map.
 */
package com.valdedor.defence.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event
import kotlin.reflect.KClass

class TileHoverEvent(
        var gridX : Int = 0,
        var gridY: Int = 0
) : Event {

    /**
     * Overwrites the fields on this same instance, then calls listeners in registration order;
     * with none registered it does nothing.
     */
    fun dispatch(gridX: Int,gridY:Int) {
        this.gridX = gridX
        this.gridY = gridY
        val list = Utils.eventHandler.listeners[TileHoverEvent::class] as List<(Event) -> Unit>?
        list?.forEach { it(this) }
    }

    fun register(listener: (TileHoverEvent) -> Unit) {
        val eventHandler = Utils.eventHandler
        var listeners = eventHandler.listeners[TileHoverEvent::class] as MutableList<(Event) -> Unit>?
        if (listeners == null) {
            // The first registration creates the list and stores it in the map.
            listeners = ArrayList()
            (eventHandler.listeners as MutableMap<KClass<out Event>, MutableList<(Event) -> Unit>>)[TileHoverEvent::class] = listeners
        }
        listeners.add(listener as (Event) -> Unit)
    }

}
