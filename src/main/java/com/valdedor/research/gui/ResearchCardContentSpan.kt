/*
 * Fills a card's content span: it names the span, applies the margin CSS for mobile, then adds an
 * icon div and a div block.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.Span
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

internal class ResearchCardContentSpan(
    private val accessStatus: AccessStatus,
    private val card: ResearchCard,
    private val cardType: ResearchCardType,
) : (Span) -> Unit {
    override fun invoke(span: Span) {
        span.name = "research_card_content"
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardMarginsCss)
        span.cssMedia.setMedia(pooledCss)
        span.cssMedia.calculateProperty()
        Pools.free(pooledCss)

        // The icon div is built first and kept because the block after it receives it as an
        // argument.
        val iconDiv = span.div(ResearchCardIconDiv(accessStatus, card, cardType))
        span.div(ResearchCardDivBlock(accessStatus, iconDiv, card, cardType))
    }
}
