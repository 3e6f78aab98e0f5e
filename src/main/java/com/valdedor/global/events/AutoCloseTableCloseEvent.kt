/*
 * Event for a closing auto-close table. Dispatch stores the table, which may be null, and then
 * notifies every listener stored under this class.
 */
package com.valdedor.global.events

import com.valdedor.scene2d_rx.ui.rx.elements.RXAutoCloseTable
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

data class AutoCloseTableCloseEvent(var table: RXAutoCloseTable? = null) : Event {
    fun dispatch(table: RXAutoCloseTable?) {
        this.table = table
        Utils.eventHandler.listeners[AutoCloseTableCloseEvent::class]?.forEach { it(this) }
    }
}
