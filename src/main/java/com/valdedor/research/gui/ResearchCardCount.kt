/*
 * Fills a label with a card type's bought count, written as x followed by the number,
 * right-aligned, then styled for mobile with ResearchCardCountStyle through a pooled CssMedia.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel

class ResearchCardCount(
    private val cardType: ResearchCardType,
) : (RXLabel) -> Unit {
    override fun invoke(labelElement: RXLabel) {
        labelElement
            .appendText("x" + cardType.boughtAmount.bind(labelElement))

        labelElement.setAlignment(Align.right)

        // apply the mobile style through a pooled CssMedia
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardCountStyle)
        labelElement.cssMedia.setMedia(pooledCss)
        labelElement.cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }
}
