/*
 * Renders the daily-offers section: a separation-sign title, then a div that lays the bound skin
 * offers out in rows of up to three offer components. Each render stores the new title component
 * in titleComponent. The div reads skinOffersData through bind, and while that list is null the
 * div has no rows.
 */
package com.valdedor.shop.gui.offer

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.shared.tptresponsedata.data.SkinOfferResponseData
import com.valdedor.shop.gui.ShopScreenSeparationSignComponent
import com.valdedor.shop.gui.offer.cosmetics.ShopOfferComponent
import com.valdedor.shop.gui.offer.cosmetics.ShopScreenOfferRowComponent

object DailyOfferSectionComponent : RXComponent() {
	internal var titleComponent : ShopScreenSeparationSignComponent? = null

	val skinOffersData : NullableState<List<SkinOfferResponseData.SingleSkinOfferResponse>> = NullableState()

	override fun RXElementConsumer.render() {
		include(ShopScreenSeparationSignComponent("shop.screen.daily.offers").also {
			titleComponent = it
		})
		div {
			// A pooled CssMedia sets fit width for mobile, and it goes back to the pool only after
			// calculateProperty has run on it.
			val pooledCss = Pools.obtain(CssMedia::class.java)
			pooledCss.mobile {
				width = FitProperty()
			}
			cssMedia.setMedia(pooledCss)
			cssMedia.calculateProperty()
			Pools.free(pooledCss)

			val list = skinOffersData.bind(this)
			if (list != null) {
				val iterator = list.iterator()
				// Offers are laid out in rows of up to three
				while (iterator.hasNext()) {
					val firstOffer = iterator.next()
					// A missing second or third offer stays null and is skipped, so five offers
					// give a row of three and then a row of two.
					val secondOffer = if (iterator.hasNext()) iterator.next() else null
					val thirdOffer = if (iterator.hasNext()) iterator.next() else null

					include(ShopScreenOfferRowComponent()) {
						include(ShopOfferComponent(firstOffer))
						if (secondOffer != null) {
							include(ShopOfferComponent(secondOffer))
						}
						if (thirdOffer != null) {
							include(ShopOfferComponent(thirdOffer))
						}
					}
				}
			}
		}
	}
}
