/*
 * Builds the shop icon for the Fabric building: an outer div sized to fit, with small vertical
 * margins, that holds the paper_industry image. Each level obtains a CssMedia from the pool, fills
 * its mobile rules, applies them with calculateProperty and then frees it.
 */
package com.valdedor.defence.gui.buildings.fabric

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.tycoon.gui.shop.icon.IconRXComponent

class FabricBuildingIconComponent : IconRXComponent() {
    override fun RXElementConsumer.render() {
        div {
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
                val bottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                // Created with WIDTH and then switched to HEIGHT, so the 5 percent margin is taken
                // from the height.
                bottom.direction = PercentageProperty.Direction.HEIGHT
                marginBottom = bottom

                val top = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                top.direction = PercentageProperty.Direction.HEIGHT
                marginTop = top

                align = Align.center
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            // Freed only after calculateProperty has used it.
            Pools.free(pooledCss)

            image("paper_industry") {
                val imageCss = Pools.obtain(CssMedia::class.java)
                imageCss.mobile {
                    height = FitProperty()
                    // Height fits the container, and width is derived from that height through the
                    // aspect ratio.
                    width = AspectRatioProperty(.72f)
                }
                cssMedia.setMedia(imageCss)
                cssMedia.calculateProperty()
                Pools.free(imageCss)
            }
        }
    }
}
