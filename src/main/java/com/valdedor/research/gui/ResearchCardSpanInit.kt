/*
 * Initializes the card's top span: it applies ResearchCardTopCss through a pooled CssMedia, then
 * adds a label that ResearchCardLabelInit fills and styles from the access status.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.Span
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

class ResearchCardSpanInit(
    private val accessStatus: AccessStatus,
    private val card: ResearchCard
): (Span) -> Unit {
    override fun invoke(span: Span) {
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardTopCss)
        span.cssMedia.setMedia(pooledCss)
        span.cssMedia.calculateProperty()
        // Released before the label is built, and ResearchCardLabelInit obtains its own pooled
        // CssMedia for the label.
        Pools.free(pooledCss)

        span.label {
            ResearchCardLabelInit(accessStatus, card).invoke(this)
        }
    }
}
