/*
 * Styles the speed-up image by applying its mobile CSS through a pooled media object, which goes
 * back to the pool once the properties are calculated.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage

internal object ResearchCardSpeedUpIconImage : (RXImage) -> Unit {
    override fun invoke(image: RXImage) {
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardSpeedUpIconMobileCss)
        image.cssMedia.setMedia(pooledCss)
        image.cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }
}
