/*
 * Wraps its included child content in a span that has fit width and fixed margins on mobile, and
 * renders the children inside it.
 */
package com.valdedor.shop.gui.offer.cosmetics

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.span

class ShopScreenOfferRowComponent : RXComponent() {
	override fun RXElementConsumer.render() {
		span {
			val pooledCss = Pools.obtain(CssMedia::class.java)
			pooledCss.mobile {
				width = FitProperty()
				// Each margin is given relative to PixelProperty(1080f), which leaves a much
				// larger gap below the row (85) than above it (5).
				marginTop = PixelProperty(5f) relativeTo PixelProperty(1080f)
				marginLeft = PixelProperty(10f) relativeTo PixelProperty(1080f)
				marginRight = PixelProperty(10f) relativeTo PixelProperty(1080f)
				marginBottom = PixelProperty(85f) relativeTo PixelProperty(1080f)
			}
			cssMedia.setMedia(pooledCss)
			cssMedia.calculateProperty()
			Pools.free(pooledCss)

			// The offer components included by the caller are placed inside this styled span.
			children()
		}
	}
}
