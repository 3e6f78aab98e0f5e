/*
 * Renders the component's children inside a scroll pane that scrolls only vertically. The pane and
 * the inner div that holds the children both take their width from categoryWidth, and the pane's
 * height fits its content. Each style is built in a CssMedia taken from the pool, applied and
 * computed, and then freed back to the pool.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane

class RXCategory(var categoryWidth: NumberProperty) : RXComponent() {

    override fun RXElementConsumer.render() {
        scrollPane {
            name = "RXCategory"
            // With horizontal scrolling and left and right overscroll turned off, only vertical
            // movement is left.
            setHorizontalScrollingDisabled(true)
            setOverscrollLeft(false)
            setOverscrollRight(false)
            val scrollPaneMedia = Pools.obtain(CssMedia::class.java).apply {
                mobile {
                    width = categoryWidth
                    height = FitProperty()
                }
            }
            // The media is applied and computed before Pools.free, because after that call the
            // pooled object can be handed out again.
            cssMedia.setMedia(scrollPaneMedia)
            cssMedia.calculateProperty()
            Pools.free(scrollPaneMedia)

            div {
                name = "RXCategory_div"
                isTransform = false

                val divMedia = Pools.obtain(CssMedia::class.java).apply {
                    mobile {
                        width = categoryWidth
                    }
                }
                cssMedia.setMedia(divMedia)
                cssMedia.calculateProperty()
                Pools.free(divMedia)

                children(this)
            }
        }
    }
}
