/*
 * Builds a tiled background: a fixed div as wide as its parent, filled with 15 rows of timesWidth
 * square images of one texture. Each element takes its CSS from a CssMedia obtained from the
 * libGDX pool, which is set, calculated and then returned to the pool.
 */
package com.valdedor.tycoon.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.span

class BackgroundDrawer(val tileSize: NumberProperty, val backgroundTextureTile: String, val timesWidth: Int) : RXComponent() {

    override fun RXElementConsumer.render() {
        div {
            isTransform = false

            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed

                width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH)
                // Height also uses the WIDTH direction, so it is taken from the width, not the
                // height.
                height = PercentageProperty(100f, PercentageProperty.Direction.WIDTH)
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            // 15 rows of timesWidth tiles each
            repeat(15) {
                span {
                    isTransform = false

                    // With timesWidth 4, each row holds 4 tiles, so the grid holds 60 images.
                    repeat(timesWidth) {
                        image(backgroundTextureTile) {
                            val pooledImageCss = Pools.obtain(CssMedia::class.java)
                            pooledImageCss.mobile {
                                width = tileSize
                                // An aspect ratio of 1.0 makes each tile square; for example, a
                                // tileSize of 120 gives 120 by 120.
                                height = AspectRatioProperty(1.0f)
                            }
                            cssMedia.setMedia(pooledImageCss)
                            cssMedia.calculateProperty()
                            Pools.free(pooledImageCss)
                        }
                    }
                }
            }
        }
    }

}
