/*
 * Sizes a card image by applying ResearchCardAspectRatioStyle through a pooled CssMedia, the same
 * steps ResearchCardButtonInit uses for the button.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage

internal object ResearchCardImageInit : (RXImage) -> Unit {
    override fun invoke(image: RXImage) {
        // Apply the mobile style through a pooled CssMedia
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardAspectRatioStyle)
        image.cssMedia.setMedia(pooledCss)
        image.cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }
}
