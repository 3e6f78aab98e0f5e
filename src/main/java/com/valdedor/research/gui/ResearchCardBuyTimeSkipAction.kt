/*
 * Confirm action of the time-skip purchase frame. It sends the skip request to the API and then
 * closes the frame.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.valdedor.api.Credentials
import com.valdedor.api.ValdeDorApi
import com.valdedor.shop.gui.offer.confirm.PurchaseConfirmFrame

internal class ResearchCardBuyTimeSkipAction(
    private val credentials: Credentials,
    private val researchTimer: ResearchTimer,
    private val card: ResearchCard,
) : (InputEvent) -> Unit {
    override fun invoke(it: InputEvent) {
        // leftWaiting is read when the user confirms, not when the frame opened, so the time sent
        // matches the timer at that moment.
        ValdeDorApi.buyTimeSkip(credentials, researchTimer.leftWaiting, card)
        PurchaseConfirmFrame.setNotActive()
    }
}
