/*
 * Reusable event for gaining money. Each dispatch overwrites the amount and animation flag on this
 * same instance, then calls every listener stored under this class.
 */
package com.valdedor.global.events

import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event
import java.math.BigInteger

data class AddMoneyEvent(
    var amount: BigInteger = BigInteger.ZERO,
    var playAnimation: Boolean = true,
) : Event {
    fun dispatch(amount: BigInteger, playAnimation: Boolean = true) {
        this.amount = amount
        this.playAnimation = playAnimation
        // Listeners must read the fields during this call, because the next dispatch overwrites
        // them.
        Utils.eventHandler.listeners[AddMoneyEvent::class]?.forEach { it(this) }
    }

    fun register(listener: (event: AddMoneyEvent) -> Unit) {
        // The unchecked cast lets typed listeners sit in the shared list keyed by this class.
        Utils.eventHandler.listeners.getOrPut(AddMoneyEvent::class) { ArrayList() }.add(listener as (Event) -> Unit)
    }
}
