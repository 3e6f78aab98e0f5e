/*
 * Gives the icon image a fit width and a fit height; ResearchCardIconImage applies it.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty

object ResearchCardIconImageStyle : (CssProperties) -> Unit {
    override fun invoke(its: CssProperties) {
        its.width = FitProperty()
        its.height = FitProperty()
    }
}
