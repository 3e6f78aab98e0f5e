/*
 * Builds the shop's advertising panel: a styled background holding a centred info label and a span
 * that places the paper reward group and the emerald reward group on either side of a narrow
 * divider image. Both reward values are read from the game model through bind when render runs.
 * Styles come from the AdvertisingCSS objects, except the divider's, which is built inline through
 * the pooled-media path of applyCss.
 */
package com.valdedor.shop.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPT
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span

// Applies the given media, or else a pooled one set up by block, and recalculates the properties.
private inline fun CssInterface.applyCss(media: CssMedia? = null, block: CssMedia.() -> Unit = {}) {
    if (media != null) {
        cssMedia.setMedia(media)
        cssMedia.calculateProperty()
    } else {
        // The pool supplies the CssMedia for an inline style, so a new one need not be allocated
        // on every render.
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.block()
        cssMedia.setMedia(pooledCss)
        cssMedia.calculateProperty()
        // Returned to the pool so that later applyCss calls with a block can reuse this object
        // instead of allocating.
        Pools.free(pooledCss)
    }
}

class AdvertisingComponent : RXComponent() {
    override fun RXElementConsumer.render() {
        val paperReward = TPT.gameModel.paperAdReward.bind(this)
        // Only the emerald reward is converted to text before it is passed to its side group.
        val emeraldReward = TPT.gameModel.emeraldAdReward.bind(this).toString()

        div {
            setBackground("shop_advertising_background")
            applyCss(AdvertisingCSS.background)
            label {
                setAlignment(Align.center)
                appendCode("shop.screen.advertising.info")
                applyCss(AdvertisingCSS.infoLabel)
            }
            span {
                applyCss(AdvertisingCSS.subSection)
                +AdvertisingSideGroupComponent(false, paperReward)
                image("underline") {
                    color = Color.valueOf("061D2B")
                    applyCss {
                        mobile {
                            width = PixelProperty(10f) relativeTo PixelProperty(1080f)
                            height = FitProperty()
                        }
                    }
                }
                +AdvertisingSideGroupComponent(true, emeraldReward)
            }
        }
    }
}
