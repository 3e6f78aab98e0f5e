/*
 * Draws a centered Tesla icon: an outer div sized to fit its content, with a bottom margin,
 * holding a "tesla" image whose height fits and whose width is given as an aspect-ratio property.
 * Each element gets its layout from a pooled mobile CSS media object that is set, calculated and
 * then returned to the pool.
 */
package com.valdedor.defence.gui.buildings.tesla

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.tycoon.gui.shop.icon.IconRXComponent

class TeslaBuildingIconComponent : IconRXComponent() {
    override fun RXElementConsumer.render() {
        div {
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
                align = Align.center

                // The percentage is built against width and then switched to height, so the bottom
                // margin is 10% of the height.
                PercentageProperty(10, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                    marginBottom = this
                }
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            // Freed only after calculateProperty, since the pool may hand this object to the next
            // obtain, such as the image's below.
            Pools.free(pooledCss)

            image("tesla") {
                val pooledImageCss = Pools.obtain(CssMedia::class.java)
                pooledImageCss.mobile {
                    height = FitProperty()
                    width = AspectRatioProperty(0.5f)
                }
                cssMedia.setMedia(pooledImageCss)
                cssMedia.calculateProperty()
                Pools.free(pooledImageCss)
            }
        }
    }
}
