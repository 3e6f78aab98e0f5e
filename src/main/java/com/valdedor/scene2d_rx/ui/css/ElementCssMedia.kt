/*
 * A CssMedia that calculates its properties once when constructed. Both invoke operators swap in a
 * new media and recalculate, while assigning media only swaps it.
 */
package com.valdedor.scene2d_rx.ui.css

class ElementCssMedia: CssMedia() {
    init {
        calculateProperty()
    }

    /**
     * Assigning sets the media; the caller calls [calculateProperty] itself.
     */
    var media: CssMedia
        get() = this
        @JvmName("assignMedia") set(value) = setMedia(value)

    operator fun invoke(media: CssMedia) {
        setMedia(media)
        calculateProperty()
    }

    operator fun invoke(init: CssMedia.() -> Unit) = invoke(CssMedia(init))
}
