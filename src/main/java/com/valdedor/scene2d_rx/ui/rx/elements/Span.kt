/*
 * Span is a group whose reInit forces a horizontal layout. It fills a pooled CssMedia with a
 * mobile rule, overrides the group's media with it and recalculates the CSS properties.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.layout.HorizontalLayoutProperty
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer

class Span(
    init: Span.() -> Unit = {}
) : RXGroup(init as RXGroup.() -> Unit), RXElementConsumer {

    override fun reInit() {
        super.reInit()

        val media = Pools.obtain(CssMedia::class.java)
        media.mobile {
            layout = HorizontalLayoutProperty()
        }
        cssMedia.overrideMedia(media)
        cssMedia.calculateProperty()
        // The pooled media goes back to the pool only after calculateProperty has run.
        Pools.free(media)
    }
}
