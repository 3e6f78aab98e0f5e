/*
 * Per-frame logic for a research card's label and its button. With no timer it shows the cost with
 * a currency icon. With a ready timer it shows the collect text and turns the button active and
 * green. While the timer runs it deactivates the button and shows a countdown.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.graphics.Color
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.utils.gui.TycoonTextButton

class ResearchCardLabelLogic internal constructor(
    private val cardType: ResearchCardType,
    private val researchTimer: ResearchTimer?,
    private val tycoonTextButton: TycoonTextButton,
) : ElementLogic<RXLabel> {
    override fun processLogic(element: RXLabel, delta: Float) {
        // The base color marks affordability, and the ready branch below overrides it with white.
        element.color = if (cardType.isBuyable.get())
            Color.WHITE
        else
            Color.RED

        if (researchTimer == null) {
            tycoonTextButton.setSafeShowIcon("currency")
            element.clearTextCode()
            element.appendText(cardType.costString.get())
            return
        }

        tycoonTextButton.setSafeShowIcon(null)
        if (researchTimer.isReady()) {
            // Each flag is written only when it differs, so a frame does not set an unchanged
            // state again.
            if (tycoonTextButton.deactivatedState.get()) tycoonTextButton.deactivatedState.set(false)
            if (!tycoonTextButton.isGreen.get()) tycoonTextButton.isGreen.set(true)
            element.clearTextCode()
            element.appendCode("general.collect")
            element.color = Color.WHITE
            return
        }

        if (!tycoonTextButton.deactivatedState.get()) tycoonTextButton.deactivatedState.set(true)

        // One is added before splitting. For example, 119.5 becomes 120.5, which gives 2.008
        // minutes and a remainder of 0.5, so the label shows "2min 0sec". 58 becomes 59, which
        // stays under a minute and shows "59sec".
        val leftRealTime = researchTimer.leftWaiting + 1
        val leftRealTimeMin = leftRealTime / 60
        val leftRealTimeSec = leftRealTime % 60

        val newTextToSet = if (leftRealTimeMin >= 1) {
            "${leftRealTimeMin.toInt()}min ${leftRealTimeSec.toInt()}sec"
        } else {
            "${leftRealTimeSec.toInt()}sec"
        }
        // The text is rebuilt only when it changes, not on every frame.
        if (!element.textEquals(newTextToSet)) {
            element.clearTextCode()
            element.appendText(newTextToSet)
        }
    }
}
