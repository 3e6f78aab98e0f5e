/*
 * Builds a research card's footer span and styles it with ResearchCardFooterCss. An unlocked card
 * gets a text button whose label comes from ResearchCardLabelLogic and whose click runs
 * ResearchCardRewardButtonAction. If the bound timer is not yet ready, a ResearchCardButtonInit
 * button is added as well. A locked card gets only the styled, empty span.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.Span
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

class ResearchCardTimerSpan(
    val accessStatus: AccessStatus,
    val cardType: ResearchCardType,
    val card: ResearchCard,
) :
    (Span) -> Unit {
    override fun invoke(spanElement: Span) {
        // apply the mobile style through a pooled CssMedia
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardFooterCss)
        spanElement.cssMedia.setMedia(pooledCss)
        spanElement.cssMedia.calculateProperty()
        Pools.free(pooledCss)

        if (accessStatus == AccessStatus.UNLOCKED) {

            // timer is null when the card type holds no research timer.
            val timer: ResearchTimer? = cardType.researchTimer.bind(spanElement)

            // expired is null when timer is null, and otherwise it is the timer's ready state
            // bound to the span.
            val expired = timer
                ?.isReadyState()
                ?.bind(spanElement)

            val style = ResearchCardTextButtonMedia(expired)

            TycoonTextButton(
                "",
                cssMedia = CssMedia(style),
                onClickListener = ClickedListener(ResearchCardRewardButtonAction(cardType, card))
            ).apply {
                // The label logic is set after construction because it needs the button itself.
                labelLogicState.set(ResearchCardLabelLogic(cardType, timer, this))

                spanElement.include(this)

                // Checking for false rules out null, and expired can only be non-null when a timer
                // exists, so timer!! cannot fail here.
                if (expired == false)
                    spanElement.button(ResearchCardButtonInit(timer!!, card))
            }
        }
    }
}
