/*
 * Gives a span a fitted height by applying ResearchCardHeightCss through a pooled CssMedia,
 * computing the properties, then freeing the media back to the pool.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.Span

object ResearchCardSpanHeightInit: (Span) -> Unit {
    override fun invoke(span: Span) {
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardHeightCss)
        span.cssMedia.setMedia(pooledCss)
        span.cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }
}
