/*
 * Style callback that fits an element to its content in both directions and aligns it to the
 * bottom edge.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty

object ResearchCardAlignCss : (CssProperties) -> Unit {
    override fun invoke(css: CssProperties) {
        css.width = FitProperty()
        css.height = FitProperty()
        css.align = Align.bottom
    }
}
