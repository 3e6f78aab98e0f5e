/*
 * Builds a shop screen that scrolls only vertically: a scroll pane with horizontal scrolling and
 * side overscroll turned off wraps a centered column. The column shows an advertising heading and
 * section, then a nested div holding the daily offer section. Each div styles itself in the same
 * order: obtain a pooled CssMedia, set mobile rules, calculate, then free it, all before adding
 * children.
 */
package com.valdedor.shop.gui

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.shop.gui.offer.DailyOfferSectionComponent

internal class ShopScreenContentComponent : RXComponent() {
	override fun RXElementConsumer.render() =
		scrollPane {
			name = "shopScreen_pane"

			setOverscrollLeft(false)
			setOverscrollRight(false)
			setHorizontalScrollingDisabled(true)

			div {
				setTransform(false)

				// Styles are built on a pooled media object, applied, then returned to the pool
				val pooledCss = Pools.obtain(CssMedia::class.java)
				pooledCss.mobile {
					setWidth(FitProperty())
					setAlign(Align.center)
					// The top margin is given as 200 relative to a 1080 base rather than as a flat
					// pixel value.
					setMarginTop(PixelProperty(200) relativeTo PixelProperty(1080))
				}
				cssMedia.setMedia(pooledCss)
				cssMedia.calculateProperty()
				// The pooled object is returned only after calculateProperty, the last step here
				// that uses it.
				Pools.free(pooledCss)

				include(ShopScreenSeparationSignComponent("shop.screen.advertising"))
				+AdvertisingComponent()

				div {
					// This is a separate pooled object that shadows the outer name, and it is
					// styled in the same sequence.
					val pooledCss = Pools.obtain(CssMedia::class.java)
					pooledCss.mobile {
						setWidth(FitProperty())
						setMarginBottom(PixelProperty(100) relativeTo PixelProperty(1080))
					}
					cssMedia.setMedia(pooledCss)
					cssMedia.calculateProperty()
					Pools.free(pooledCss)

					include(DailyOfferSectionComponent)
				}
			}
		}
}
