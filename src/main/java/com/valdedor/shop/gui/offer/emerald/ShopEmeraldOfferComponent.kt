/*
 * Builds one row of the emerald shop. The row is a background strip that holds an emerald image,
 * the reward amount, an optional bonus-percentage banner and a price button on the right. Each
 * element gets its layout the same way: obtain a pooled CssMedia, fill its mobile rules, pass it
 * to the element's cssMedia with setMedia, apply it with calculateProperty, then free it back to
 * the pool. Render binds the login state, while the button's click handler reads that state again
 * at click time to choose between login, verification and purchase.
 */
package com.valdedor.shop.gui.offer.emerald

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPT
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.shared.EmeraldsPurchaseOptions
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

/**
 * The purchase option gives the store key used to look up price information and the reward shown
 * as the emerald amount.
 */
class ShopEmeraldOfferComponent(val emeraldsPurchaseOptions: EmeraldsPurchaseOptions) : RXComponent() {

	override fun RXElementConsumer.render() {

		// Binding makes the component re-render when the login state changes
		val state = NetworkSystem.isLoggedInState().bind(this)

		span {
			background = TextureRegionDrawable(Utils.assetManager.getAtlasRegion("emerald_offer_background"))

			// The pooled CssMedia is freed only after setMedia and calculateProperty have run on
			// it, and every element below repeats this sequence.
			val pooledCss = Pools.obtain(CssMedia::class.java)
			pooledCss.mobile {
				width = FitProperty()
				// Every pixel size in this file is given against the same 1080 reference.
				height = PixelProperty(220f).relativeTo(PixelProperty(1080f))
				marginLeft = PixelProperty(25f).relativeTo(PixelProperty(1080f))
				marginRight = PixelProperty(25f).relativeTo(PixelProperty(1080f))
				marginBottom = PixelProperty(25f).relativeTo(PixelProperty(1080f))
				align = Align.left
			}
			cssMedia.setMedia(pooledCss)
			cssMedia.calculateProperty()
			Pools.free(pooledCss)

			// Groups the image, the amount and the banner on the left, so the button included
			// later sits beside this group in the outer span.
			span {
				val pooledCss = Pools.obtain(CssMedia::class.java)
				pooledCss.mobile {
					align = Align.left
					marginLeft = PixelProperty(30f).relativeTo(PixelProperty(1080f))
					marginRight = PixelProperty(20f).relativeTo(PixelProperty(1080f))
					width = FitProperty()
					height = PixelProperty(160f).relativeTo(PixelProperty(1080f))
				}
				cssMedia.setMedia(pooledCss)
				cssMedia.calculateProperty()
				Pools.free(pooledCss)

				image("smaragd_role") {
					val pooledCss = Pools.obtain(CssMedia::class.java)
					pooledCss.mobile {
						width = PixelProperty(90f).relativeTo(PixelProperty(1080f))
						height = PixelProperty(120f).relativeTo(PixelProperty(1080f))
						marginLeft = PixelProperty(30f).relativeTo(PixelProperty(1080f))
					}
					cssMedia.setMedia(pooledCss)
					cssMedia.calculateProperty()
					Pools.free(pooledCss)
				}

				label {
					// The text is a plus sign followed by the reward formatted by
					// ToiletPaperAmountUtil.
					appendText("+" + ToiletPaperAmountUtil.getEmeraldString(emeraldsPurchaseOptions.reward))

					setAlignment(Align.left)

					val pooledCss = Pools.obtain(CssMedia::class.java)
					pooledCss.mobile {
						width = PixelProperty(200f).relativeTo(PixelProperty(1080f))
						height = PixelProperty(50f).relativeTo(PixelProperty(1080f))
						fontSize = FitProperty()
						this@label.setLabelAlign(Align.left)
						marginLeft = PixelProperty(30f).relativeTo(PixelProperty(1080f))
					}
					cssMedia.setMedia(pooledCss)
					cssMedia.calculateProperty()
					Pools.free(pooledCss)
				}
				// The 50-emerald option is the baseline that bonuses are measured against, so its
				// own row never gets a banner.
				if (emeraldsPurchaseOptions != EmeraldsPurchaseOptions.EMERALDS_50) {
					// Both store prices may be null, and if either one is, no banner is drawn.
					val emerald50PricePerToiletPaper: Double? = TPT.purchaseManager.getInformation(EmeraldsPurchaseOptions.EMERALDS_50.key).priceAsDouble
					val emeraldxPricePerToiletPaper: Double? = TPT.purchaseManager.getInformation(emeraldsPurchaseOptions.key).priceAsDouble
					if (emerald50PricePerToiletPaper != null && emeraldxPricePerToiletPaper != null) {
						// Reward this offer would give at the 50-emerald price ratio; the bonus is the extra in percent
						val expectedReward = emeraldxPricePerToiletPaper / emerald50PricePerToiletPaper * EmeraldsPurchaseOptions.EMERALDS_50.reward
						// For example, if the baseline costs 1.00 for a reward of 50 and this
						// offer costs 4.00 for 250, then expected is 4.00 / 1.00 * 50 = 200 and
						// (250 - 200) / 200 * 100 = 25. Math.rint rounds to the nearest whole
						// number.
						val percentage = Math.rint((emeraldsPurchaseOptions.reward - expectedReward) / expectedReward * 100).toInt()
						// A banner appears only for a bonus of 2% or more, so a result of zero,
						// one, or below zero (a worse deal than the baseline) shows nothing.
						if (percentage > 1) {
							div {
								background = TextureRegionDrawable(Utils.assetManager.getAtlasRegion("emerald_offer_extra_banner"))
								val pooledCss = Pools.obtain(CssMedia::class.java)
								pooledCss.mobile {
									width = PixelProperty(120f).relativeTo(PixelProperty(1080f))
									height = PixelProperty(60f).relativeTo(PixelProperty(1080f))
									marginLeft = PixelProperty(20f).relativeTo(PixelProperty(1080f))
								}
								cssMedia.setMedia(pooledCss)
								cssMedia.calculateProperty()
								Pools.free(pooledCss)
								label {

									// Shows the rounded bonus, as in "+25%" from the example
									// above.
									appendText("+" + percentage + "%")

									setAlignment(Align.center)

									val pooledCss = Pools.obtain(CssMedia::class.java)
									pooledCss.mobile {
										width = FitProperty()
										height = FitProperty()
										marginTop = PixelProperty(5f).relativeTo(PixelProperty(1080f))
										marginBottom = PixelProperty(5f).relativeTo(PixelProperty(1080f))
										marginLeft = PixelProperty(5f).relativeTo(PixelProperty(1080f))
										marginRight = PixelProperty(5f).relativeTo(PixelProperty(1080f))

										fontSize = FitProperty()
										this@label.setLabelAlign(Align.center)
									}
									cssMedia.setMedia(pooledCss)
									cssMedia.calculateProperty()
									Pools.free(pooledCss)
								}
							}
						}
					}
				}
			}

			// The button label is the store's localized price, or the fallback text when that
			// price is null.
			val button = TycoonTextButton(TPT.purchaseManager.getInformation(emeraldsPurchaseOptions.key).localPricing
					?: "no price available.", null, CssMedia {
				mobile {
					width = PixelProperty(300f).relativeTo(PixelProperty(1080f))
					height = PixelProperty(160f).relativeTo(PixelProperty(1080f))
					align = Align.right
					marginRight = PixelProperty(30f).relativeTo(PixelProperty(1080f))
				}
			}, ClickedListener { _ ->
				when (NetworkSystem.isLoggedInState().get()!!) {
					// A user who is not logged in is sent to the login/register screen, and one
					// who is not verified goes to the verification screen.
					LoginState.NotLoggedIn -> TPT.rxScreen.component =  LoginRegisterScreenComponent
					LoginState.NotVerified -> TPT.rxScreen.component =  VerificationScreenComponent
					LoginState.LoggedIn -> {
						// Only a logged-in user starts a store purchase with this option's key.
						TPT.purchaseManager.purchase(emeraldsPurchaseOptions.key)
					}
				}
			})

			// The button is marked green before include adds it to the outer span after the inner
			// group.
			button.isGreen().set(true)

			include(button)
		}
	}
}
