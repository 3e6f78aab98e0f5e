/*
 * Initializes the div that holds the statistics: it applies ResearchCardStatisticCss through a
 * pooled CssMedia, computes the properties, returns the media to the pool, then includes a
 * StatisticComponent for the card's building type.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.Div

class ResearchCardDivInit(
    private val card: ResearchCard
): (Div) -> Unit {
    override fun invoke(div: Div) {
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardStatisticCss)
        div.cssMedia.setMedia(pooledCss)
        div.cssMedia.calculateProperty()
        // Freed only after calculateProperty, once the style has been applied.
        Pools.free(pooledCss)

        div.include(StatisticComponent(card.buildingType))
    }
}
