package com.valdedor.scene2d_rx.ui.css

/**
 * Actors styled through Css.apply must implement this, because a matched actor is cast to it.
 */
interface CssInterface {

    /**
     * [ElementCssMedia] of this properties provider.
     */
    val cssMedia: ElementCssMedia

    /**
     * Properties provider.
     */
    fun css(): CssProperties = cssMedia.property

    /**
     * Top margin.
     */
    var marginTop: Float

    /**
     * Right margin.
     */
    var marginRight: Float

    /**
     * Bottom margin.
     */
    var marginBottom: Float

    /**
     * Left margin.
     */
    var marginLeft: Float

    /**
     * Width which has actor body itself in viewport.
     */
    val layoutWidth: Float

    /**
     * Height which has actor body itself in viewport.
     */
    val layoutHeight: Float

    /**
     * Classes names to reference defining CSS style.
     */
    var className: MutableList<String>

    fun css(init: CssMedia.() -> Unit) {
        setCss(init = init)
    }

    fun css(media: CssMedia) {
        setCss(media)
    }

    /**
     * Sets the media from the given blocks; a block not given leaves that slot empty.
     */
    fun media(
        mobile: (CssProperties.() -> Unit)? = null,
        tablet: (CssProperties.() -> Unit)? = null,
        desktop: (CssProperties.() -> Unit)? = null
    ) {
        setCss {
            mobile?.let { this.mobile(it) }
            tablet?.let { this.tablet(it) }
            desktop?.let { this.desktop(it) }
        }
    }

}
