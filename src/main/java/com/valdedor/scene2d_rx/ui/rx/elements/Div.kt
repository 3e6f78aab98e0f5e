/*
 * A group that also consumes child elements: on each reInit it takes a pooled CssMedia whose
 * mobile block sets a vertical layout, overrides its own media with it, recomputes properties,
 * then frees the media back to the pool.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.layout.VerticalLayoutProperty
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer

@Suppress("UNCHECKED_CAST")
open class Div(
    init: Div.() -> Unit = {}
) : RXGroup(init as RXGroup.() -> Unit), RXElementConsumer {

    override fun reInit() {
        super.reInit()

        val media = Pools.obtain(CssMedia::class.java)
        media.mobile {
            layout = VerticalLayoutProperty()
        }
        cssMedia.overrideMedia(media)
        cssMedia.calculateProperty()
        Pools.free(media)
    }

}
