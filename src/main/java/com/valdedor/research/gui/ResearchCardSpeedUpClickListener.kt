/*
 * Handles a click on the speed-up button. Without credentials it opens a prompt whose action leads
 * to login. With credentials it opens the purchase frame, priced by the minutes still left, and
 * its confirm action buys the skip.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.valdedor.global.gui.confirmFrame.ConfirmFrameComponent
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.shop.gui.offer.confirm.PurchaseConfirmData
import com.valdedor.shop.gui.offer.confirm.PurchaseConfirmFrame
import com.valdedor.utils.listener.ClickedListener

class ResearchCardSpeedUpClickListener(
    private val actor: Actor,
    private val researchTimer: ResearchTimer,
    private val card: ResearchCard,
) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // The actor given to the constructor must be an RXButton, or this cast throws.
        val button = actor as RXButton
        val credentials = NetworkSystem.getCredentials()
        if (credentials == null) {
            ConfirmFrameComponent.openFrame(
                "Du must dich anmelden.",
                "Du must angemelded sein um mit emerals zu skippen.",
                ClickedListener(ResearchCardOpenLoginAction)
            )
        } else {
            // Cost in whole minutes of remaining waiting time
            val textCost = ((researchTimer.leftWaiting + 59) / 60).toInt()
            PurchaseConfirmFrame.setActive(
                PurchaseConfirmData(
                    ResearchCardSpeedUpIcon(),
                    textCost,
                ),
                ClickedListener(ResearchCardBuyTimeSkipAction(credentials, researchTimer, card)),
            )
        }
    }
}
