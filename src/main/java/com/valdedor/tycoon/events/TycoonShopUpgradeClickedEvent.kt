/*
 * Sends an upgrade click through the shared Utils.eventHandler listener map: dispatch writes the
 * upgrade and count onto this instance, then calls each listener registered under this class.
 */
package com.valdedor.tycoon.events

import com.valdedor.tycoon.model.UpgradeModel
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event

data class TycoonShopUpgradeClickedEvent(
    var upgradeModel: UpgradeModel? = null,

    var times: Int = 1
) : Event {

    fun dispatch(upgradeModel: UpgradeModel, times: Int = 1) {
        // Fields are overwritten before the listeners run, so dispatching again on one instance
        // replaces the previous click's data.
        this.upgradeModel = upgradeModel
        this.times = times

        for (f in Utils.eventHandler.listeners[TycoonShopUpgradeClickedEvent::class] ?: emptyList()) {
            f(this)
        }
    }

    fun register(listener: (TycoonShopUpgradeClickedEvent) -> Unit) {
        (Utils.eventHandler.listeners.getOrPut(TycoonShopUpgradeClickedEvent::class, { mutableListOf() }) as MutableList<(Event) -> Unit>).add(listener as (Event) -> Unit)
    }

}
