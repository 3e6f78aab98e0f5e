/*
 * Top span style that fits its width and adds a 15/1080 top margin; ResearchCardSpanInit applies
 * it and the height is left unset.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object ResearchCardTopCss : (CssProperties) -> Unit {
    override fun invoke(css: CssProperties) {
        css.width = FitProperty()
        css.marginTop = relativeTo(PixelProperty(15f), PixelProperty(1080f))
    }
}
