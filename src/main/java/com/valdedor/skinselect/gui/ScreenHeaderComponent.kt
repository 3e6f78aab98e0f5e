/*
 * Builds a header row holding a title label and then a square close button; clicking the button
 * swaps the screen's root component for a new GameComponent. Every element inside the span follows
 * the same layout sequence: obtain a CssMedia from the libGDX pool, fill in its mobile rules, hand
 * it to the element's cssMedia, compute the properties, then free it back to the pool.
 */
package com.valdedor.skinselect.gui

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameComponent
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.Utils
import com.valdedor.utils.listener.ClickedListener

/**
 * titleCode is passed unchanged to the label's appendCode.
 */
class ScreenHeaderComponent(private val titleCode: String) : RXComponent() {
    override fun RXElementConsumer.render() {
        span {
            // Mobile layout is taken from a pooled media object and released once applied
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                // Height is given as 180 against a 1080-pixel reference, a ratio of 180/1080 =
                // 1/6, rather than as a fixed pixel size.
                height = relativeTo(PixelProperty(180F), PixelProperty(1080F))
                align = Align.center
                marginTop = relativeTo(PixelProperty(35F), PixelProperty(1080F))
            }
            cssMedia.setMedia(pooledCss)
            // Properties are calculated before the free below, while the pooled object is still
            // held; after Pools.free a later obtain may hand the same object out again.
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            label {
                appendCode(titleCode)
                setAlignment(Align.left)

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    height = FitProperty()
                    fontSize = FitProperty()
                    // All four margins are percentages of width, top and bottom included, so
                    // vertical spacing is also measured against the width.
                    marginLeft = PercentageProperty(6F, PercentageProperty.Direction.WIDTH)
                    marginRight = PercentageProperty(2F, PercentageProperty.Direction.WIDTH)
                    marginTop = PercentageProperty(2F, PercentageProperty.Direction.WIDTH)
                    marginBottom = PercentageProperty(3F, PercentageProperty.Direction.WIDTH)
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }

            button {

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = relativeTo(PixelProperty(140F), PixelProperty(1080F))
                    // An aspect ratio of 1 pairs with the relative width above to make the button
                    // square.
                    height = AspectRatioProperty(1F)
                    marginLeft = relativeTo(PixelProperty(35F), PixelProperty(1080F))
                    marginRight = relativeTo(PixelProperty(35F), PixelProperty(1080F))
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("close_button_up")
                downDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("close_button_down")

                // Each click creates a fresh GameComponent from TPTModel and sets it as the
                // screen's component.
                addListener(ClickedListener { TPT.rxScreen.component = GameComponent(TPTModel) })

            }

        }
    }
}
