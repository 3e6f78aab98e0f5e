/*
 * Defines the swipe events sent to the shop's state machine; each event is a singleton sharing one
 * mutable amount.
 */
package com.valdedor.utils.gui.extendableshop

import com.valdedor.utils.statemachine.Event

sealed class TycoonShopSwipeEvent(var amount: Float = 0f) : Event {
    object Swipe : TycoonShopSwipeEvent()
    object SwipeDown : TycoonShopSwipeEvent()
    object SwipeUp : TycoonShopSwipeEvent()
}
