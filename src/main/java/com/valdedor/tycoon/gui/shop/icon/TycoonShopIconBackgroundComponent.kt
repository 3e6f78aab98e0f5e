/*
 * Builds a gray square box for a shop icon, with its height fitted to the container and its width
 * following a 1:1 aspect ratio. Inside it, a fixed-display background image covers the full width
 * and height. After the image is added, children is called with the same div as its target. Each
 * CSS media object is taken from the pool and freed again right after its properties are
 * calculated.
 */
package com.valdedor.tycoon.gui.shop.icon

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image

class TycoonShopIconBackgroundComponent : RXComponent() {

    override fun RXElementConsumer.render() {
        div {
            setColor(Color.GRAY)

            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                height = FitProperty()
                width = AspectRatioProperty(1f)
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            image {
                setImage("upgrade_picture_background_small")

                val pooledImageCss = Pools.obtain(CssMedia::class.java)
                pooledImageCss.mobile {
                    display = CssProperties.Display.Fixed
                    // Both percentages are built with Direction.WIDTH, and the apply block on the
                    // height one resets it to HEIGHT, so each takes 100% of its own axis.
                    width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.WIDTH
                    }
                    height = PercentageProperty(100f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.HEIGHT
                    }
                }
                cssMedia.setMedia(pooledImageCss)
                cssMedia.calculateProperty()
                Pools.free(pooledImageCss)
            }

            // Runs after the image is added, so the child content follows the background inside
            // this div.
            children(this@div)
        }
    }
}
