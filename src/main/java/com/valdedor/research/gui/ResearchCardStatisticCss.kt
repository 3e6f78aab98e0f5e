/*
 * Style for the statistics container: it fits both dimensions to content, centers the content, and
 * adds a top margin of 10 against a 1080 reference.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object ResearchCardStatisticCss: (CssProperties) -> Unit {
    /**
     * Applied by ResearchCardDivInit to the div that includes StatisticComponent.
     */
    override fun invoke(css: CssProperties) {
        css.width = FitProperty()
        css.height = FitProperty()
        css.align = Align.center
        css.marginTop = relativeTo(PixelProperty(10f), PixelProperty(1080f))
    }
}
