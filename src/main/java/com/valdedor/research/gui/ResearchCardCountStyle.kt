/*
 * Styles the count label as a fixed box of 100 by 50 with font size 60, each pixel size given
 * relative to 1080, with fit margins on top and left and 20 on right and bottom.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object ResearchCardCountStyle : (CssProperties) -> Unit {
    override fun invoke(its: CssProperties) {
        its.display = CssProperties.Display.Fixed
        its.width = PixelProperty(100f).relativeTo(PixelProperty(1080f))
        its.height = PixelProperty(50f).relativeTo(PixelProperty(1080f))
        its.fontSize = PixelProperty(60f).relativeTo(PixelProperty(1080f))
        its.marginTop = FitProperty()
        its.marginLeft = FitProperty()
        its.marginRight = PixelProperty(20f).relativeTo(PixelProperty(1080f))
        its.marginBottom = PixelProperty(20f).relativeTo(PixelProperty(1080f))
    }
}
