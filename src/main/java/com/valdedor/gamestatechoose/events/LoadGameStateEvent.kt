package com.valdedor.gamestatechoose.events

import com.valdedor.api.Credentials
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

/**
 * Carries freshly obtained credentials to the system that loads the cloud game state.
 */
class LoadGameStateEvent(var credentials: Credentials? = null) : Event {
    fun dispatch(credentials: Credentials) {
        this.credentials = credentials
        Utils.eventHandler.listeners[LoadGameStateEvent::class]?.forEach { it(this) }
    }

    fun register(listener: (event: LoadGameStateEvent) -> Unit) {
        Utils.eventHandler.listeners.getOrPut(LoadGameStateEvent::class) { ArrayList() }.add(listener as (Event) -> Unit)
    }
}
