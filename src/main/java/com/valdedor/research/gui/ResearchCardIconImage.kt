package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage

/**
 * The icon of this upgrade
 */
object ResearchCardIconImage : (RXImage) -> Unit {
    /**
     * Sets no drawable or content. Only the mobile style is applied to the image here.
     */
    override fun invoke(imageElement: RXImage) {
        // apply the mobile style through a pooled CssMedia
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardIconImageStyle)
        imageElement.cssMedia.setMedia(pooledCss)
        imageElement.cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }
}
