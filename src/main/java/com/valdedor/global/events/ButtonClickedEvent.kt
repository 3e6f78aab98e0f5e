/*
 * Event that carries the clicked actor. Dispatch records the actor, null by default, and calls
 * each listener stored for this class.
 */
package com.valdedor.global.events

import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

data class ButtonClickedEvent(var button: Actor? = null) : Event {
    fun dispatch(button: Actor? = null) {
        this.button = button
        Utils.eventHandler.listeners[ButtonClickedEvent::class]?.forEach { it(this) }
    }
}
