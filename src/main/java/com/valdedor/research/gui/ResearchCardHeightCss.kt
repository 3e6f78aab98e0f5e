/*
 * Style callback that sets only the height to fit content and leaves every other property as it
 * was.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty

object ResearchCardHeightCss: (CssProperties) -> Unit {
    override fun invoke(css: CssProperties) {
        css.height = FitProperty()
    }
}
