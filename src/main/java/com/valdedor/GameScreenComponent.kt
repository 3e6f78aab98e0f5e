/*
 * Renders one div named after cssID, with an optional background texture. On mobile the div is
 * sized to fit, and the component's children are placed inside it.
 */
package com.valdedor

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div

class GameScreenComponent(
    var cssID: String,
    var backgroundTexture: String? = null
) : RXComponent() {

    override fun RXElementConsumer.render() {
        div {

            name = cssID

            backgroundTexture?.let {
                setBackground(it)
            }

            // The CssMedia comes from the libGDX pool and is freed as soon as calculateProperty
            // returns, so it must not be used after this block.
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.media = media
            cssMedia.calculateProperty()
            Pools.free(media)

            children(this)
        }
    }

}
