/*
 * Builds the debug popup as a reactive scene2d UI tree: a fixed popup pane holding a scroll pane,
 * which holds a div that lists extension entries in an "Extensions" group, followed by debug data
 * entries. Three states on this shared singleton drive it: the visibility flag goes to the pane,
 * and the two nullable arrays are bound inside the div, each element becoming one child component.
 * Styles for the scroll pane and the div are applied by obtaining a pooled CssMedia, setting it,
 * calculating properties and then freeing it.
 */
package com.valdedor.global.systems.debug

import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.utils.gui.PopupPaneComponent

/**
 * A singleton, so these states are shared by every place that includes or updates the debug view.
 */
object DebugComponent : RXComponent() {
    /**
     * Starts false and is passed to the popup pane along with the "debug_pane" id.
     */
    val isVisibleState = SafeState(false)
    val debugExtensions = NullableState<Array<DebugExtensionData>>()
    val debugData = NullableState<Array<DebugData>>()

    override fun RXElementConsumer.render() {
        // The popup's size uses 1080 as the second PixelProperty of relativeTo, the same value the
        // scroll pane's 50 pixel margins use below.
        include(PopupPaneComponent(
            "debug_pane",
            CssMedia {
                mobile {
                    display = CssProperties.Display.Fixed
                    width = relativeTo(PixelProperty(910f), PixelProperty(1080f))
                    height = relativeTo(PixelProperty(1410f), PixelProperty(1080f))

                    marginBottom = FitProperty()
                    marginTop = FitProperty()
                    marginRight = FitProperty()
                    marginLeft = FitProperty()
                }
            },
            isVisibleState
        )) {
            scrollPane {
                touchable = Touchable.enabled
                overscrollLeft = false
                overscrollRight = false
                // Applies the mobile styles through a pooled CssMedia
                val media = Pools.obtain(CssMedia::class.java)
                media.mobile {
                    width = FitProperty()
                    height = FitProperty()

                    marginLeft = relativeTo(PixelProperty(50f), PixelProperty(1080f))
                    marginRight = relativeTo(PixelProperty(50f), PixelProperty(1080f))
                    marginTop = relativeTo(PixelProperty(50f), PixelProperty(1080f))
                    marginBottom = relativeTo(PixelProperty(50f), PixelProperty(1080f))
                    touchable = Touchable.enabled
                }
                // Properties are calculated before the media goes back to the pool, so the pooled
                // object is released only after it has been read.
                cssMedia.setMedia(media)
                cssMedia.calculateProperty()
                Pools.free(media)
                div {
                    touchable = Touchable.enabled
                    // Same obtain, set, calculate, free order as the scroll pane, with a separate
                    // pooled media for the div.
                    val divMedia = Pools.obtain(CssMedia::class.java)
                    divMedia.mobile {
                        width = FitProperty()
                        align = Align.center
                    }
                    cssMedia.setMedia(divMedia)
                    cssMedia.calculateProperty()
                    Pools.free(divMedia)
                    include(DebugGroupComponent("Extensions")) {
                        // bind yields the current array or null; when it is null or empty the
                        // Extensions group gets no children.
                        debugExtensions.bind(this)?.let { debugs ->
                            debugs.forEach {
                                +DebugExtensionComponent(it)
                            }
                        }
                    }
                    // Added to the div after the Extensions group, so data entries come after it,
                    // one DebugDataComponent per array element.
                    debugData.bind(this)?.let { debugs ->
                        debugs.forEach {
                            +DebugDataComponent(it)
                        }
                    }
                }
            }
        }
    }
}
