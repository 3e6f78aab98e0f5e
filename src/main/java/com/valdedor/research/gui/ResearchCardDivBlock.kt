/*
 * Builds the body of a research card inside a Div. It first applies ResearchCardAlignCss as the
 * mobile style, then adds its children in call order: the ResearchCardSpanInit span, a
 * ResearchCardDivInit div only for unlocked cards, the height span and the timer footer span.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

class ResearchCardDivBlock(
    val accessStatus: AccessStatus,
    val iconDiv: Div,
    val card: ResearchCard,
    val cardType: ResearchCardType,
) : (Div) -> Unit {
    override fun invoke(divElement: Div) {
        // apply the mobile style through a pooled CssMedia
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardAlignCss)
        divElement.cssMedia.setMedia(pooledCss)
        divElement.cssMedia.calculateProperty()
        Pools.free(pooledCss)

        divElement.span(ResearchCardSpanInit(accessStatus, card))

        // Locked cards skip this div, so the children after it move up one place.
        if (accessStatus == AccessStatus.UNLOCKED)
            divElement.div(ResearchCardDivInit(card))

        // The icon div passed in is raised to z-index 10, which places it above elements that have
        // a lower z-index.
        iconDiv.zIndex = 10

        divElement.span(ResearchCardSpanHeightInit)
        // The timer span receives the access status as well, so it can leave its content out for
        // locked cards.
        divElement.span(ResearchCardTimerSpan(accessStatus, cardType, card))
    }
}
