/*
 * Renders the shop icon for the paper roll cannon: a centred div sized to fit with 5% top and
 * bottom margins, holding the paper_role_cannon image. The image's height fits and its width comes
 * from a fixed aspect ratio. Each CssMedia is taken from the pool, configured, applied, and freed
 * after calculateProperty has run.
 */
package com.valdedor.defence.gui.buildings.paperrollcannon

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

class PaperRollCannonIconComponent : IconRXComponent() {
    override fun RXElementConsumer.render() {
        div {
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                this@mobile.setWidth(FitProperty())
                this@mobile.setHeight(FitProperty())
                // The property is built with WIDTH, but its direction is then set to HEIGHT, so
                // the 5% is measured against height; the top margin on the next line does the
                // same.
                this@mobile.marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                this@mobile.setMarginTop(PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT })

                this@mobile.align = Align.center
            }
            this.cssMedia.setMedia(pooledCss)
            this.cssMedia.calculateProperty()
            Pools.free(pooledCss)

            image("paper_role_cannon") {
                val imageCss = Pools.obtain(CssMedia::class.java)
                imageCss.mobile {
                    this@mobile.setHeight(FitProperty())
                    // Width is derived from the fitted height through the fixed ratio, so the
                    // image keeps a constant width-to-height ratio.
                    this@mobile.setWidth(AspectRatioProperty(1.3916667f))
                }
                this.cssMedia.setMedia(imageCss)
                this.cssMedia.calculateProperty()
                Pools.free(imageCss)
            }
        }
    }

}
