/*
 * Renders a collapsible group titled with categoryName, with a clickable header row above the
 * component's children. Each nested element builds a pooled CssMedia with mobile-only sizing,
 * applies it, recomputes its properties and then frees the media. Clicking the header flips
 * isExpanded, which is read at the end of render.
 */
package com.valdedor.global.systems.debug

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label

class DebugGroupComponent(val categoryName: String): RXComponent() {

    /**
     * Starts true, so a new group shows its children until the header is first clicked.
     */
    val isExpanded = SafeState(true)

    override fun RXElementConsumer.render() {
        div {
            // Pooled media is applied to the element and returned to the pool right away
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                width = FitProperty()
            }
            cssMedia.setMedia(media)
            // Properties are computed while the media is still held, before it is freed on the
            // next line.
            cssMedia.calculateProperty()
            Pools.free(media)
            div {
                setBackground("profile_statistic_background")
                // Touch input is enabled so the click listener added below receives events on this
                // header.
                touchable = Touchable.enabled
                val headerMedia = Pools.obtain(CssMedia::class.java)
                headerMedia.mobile {
                    width = FitProperty()
                }
                cssMedia.setMedia(headerMedia)
                cssMedia.calculateProperty()
                Pools.free(headerMedia)
                val clickListener = object: ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        // Each click inverts the value, so clicks alternate between hiding and
                        // showing the children.
                        isExpanded.set(!isExpanded.get())
                    }
                }
                addListener(clickListener)
                label {
                    appendText(categoryName)
                    val labelMedia = Pools.obtain(CssMedia::class.java)
                    labelMedia.mobile {
                        marginLeft = FitProperty()
                        marginRight = FitProperty()
                        // The label height is 100 pixels, expressed relative to a 1080-pixel
                        // reference.
                        height = PixelProperty(100f) relativeTo PixelProperty(1080)
                        fontSize = PixelProperty(50)
                    }
                    cssMedia.setMedia(labelMedia)
                    cssMedia.calculateProperty()
                    Pools.free(labelMedia)
                }
            }
            // children() runs only while isExpanded is true; when it is false, the outer div holds
            // just the header.
            if(isExpanded.bind(this)) {
                children()
            }
        }
    }
}
