/*
 * Builds a right-aligned row with a green "+" button, a label showing the formatted emerald amount
 * and an emerald image. Each element gets its size the same way: it takes a CssMedia from the
 * libGDX pool, fills the mobile properties, applies them with setMedia and calculateProperty, then
 * frees the object. The label text comes from gameModel.emeralds through bind(this). Clicking the
 * button drives the game's shared scroll pane toward screen 0 and moves the shop pane.
 */
package com.valdedor.global.gui.info

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.experimental.HorizontalGameAndTycoonShopScrollVelocity
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.Utils

class EmeraldMoneyLabelComponent(val gameModel: GameModel) : RXComponent() {

	override fun RXElementConsumer.render() {
		span {
			// setMedia and calculateProperty must both run before Pools.free, because freeing
			// hands the same object back for the next obtain.
			val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
			pooledCss.mobile {
				width = FitProperty()
				height = FitProperty()
				align = Align.right
			}
			cssMedia.setMedia(pooledCss)
			cssMedia.calculateProperty()
			Pools.free(pooledCss)

			button {
				upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("button_up_green_small")
				downDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("button_down_green_small")

				val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
				pooledCss.mobile {
					height = FitProperty()
					// Width is derived from the fitted height with ratio 1, so the button is
					// square.
					width = AspectRatioProperty(1f)
				}
				cssMedia.setMedia(pooledCss)
				cssMedia.calculateProperty()
				Pools.free(pooledCss)

				label {
					appendText("+")
					color = Color.WHITE
					setAlignment(Align.center)

					val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
					pooledCss.mobile {
						width = FitProperty()
						height = FitProperty()
						// The font size is 65 against a 1080 reference, which is about 6 percent
						// of that reference dimension.
						fontSize = PixelProperty(65f) relativeTo PixelProperty(1080f)
					}
					cssMedia.setMedia(pooledCss)
					cssMedia.calculateProperty()
					Pools.free(pooledCss)
				}

				// Switches to the first screen and scrolls the shop pane to its maximum distance
				addListener(object : ClickListener() {
					override fun clicked(event: InputEvent, x: Float, y: Float) {
						// This throws if no game scroll pane is set when the click arrives.
						val gameScrollPane = gameModel.gameRuntimeProperties.gameScrollPane!!
						// The cast throws if the pane uses any other velocity logic.
						val velocity = gameScrollPane.scrollPaneVelocityLogic as HorizontalGameAndTycoonShopScrollVelocity
						velocity.scrollToScreen = 0
						// The target screen is set first, so touchUp runs with screen 0 already
						// chosen.
						velocity.touchUp()
						val pane = gameScrollPane.findActor<RXScrollPane>("shopScreen_pane")
						pane.setWidgetY(pane.maxScrollDistanceY)
					}
				})
			}
			label {
				setAlignment(Align.right)
				appendText(ToiletPaperAmountUtil.getEmeraldString(gameModel.emeralds.bind(this)))

				val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
				pooledCss.mobile {
					width = FitProperty()
					height = FitProperty()
					// The property is built with WIDTH and then switched to HEIGHT. A 25 percent
					// margin at both top and bottom leaves half the height for the text.
					marginTop = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
						direction = PercentageProperty.Direction.HEIGHT
					}
					marginBottom = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
						direction = PercentageProperty.Direction.HEIGHT
					}
					fontSize = PixelProperty(61f) relativeTo PixelProperty(1080f)
				}
				cssMedia.setMedia(pooledCss)
				cssMedia.calculateProperty()
				Pools.free(pooledCss)
			}
			image("smaragd_role") {
				val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
				pooledCss.mobile {
					width = AspectRatioProperty(0.83707863f)
					// The height is 75 percent measured along HEIGHT, and the width follows from
					// it through the aspect ratio.
					height = PercentageProperty(75f, PercentageProperty.Direction.WIDTH).apply {
						direction = PercentageProperty.Direction.HEIGHT
					}
					marginLeft = PixelProperty(15f) relativeTo PixelProperty(1080f)
					marginRight = PixelProperty(15f) relativeTo PixelProperty(1080f)
				}
				cssMedia.setMedia(pooledCss)
				cssMedia.calculateProperty()
				Pools.free(pooledCss)
			}
		}
	}

}
