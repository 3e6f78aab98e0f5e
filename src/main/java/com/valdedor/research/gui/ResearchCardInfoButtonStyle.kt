/*
 * Styles the info button as a fixed 50 by 50 square relative to 1080, with fit margins on bottom
 * and left and 20 on right and top, the reverse vertical margins of the count label.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object ResearchCardInfoButtonStyle : (CssProperties) -> Unit {
    override fun invoke(its: CssProperties) {
        its.display = CssProperties.Display.Fixed
        its.width = PixelProperty(50f).relativeTo(PixelProperty(1080f))
        its.height = PixelProperty(50f).relativeTo(PixelProperty(1080f))
        its.marginBottom = FitProperty()
        its.marginLeft = FitProperty()
        its.marginRight = PixelProperty(20f).relativeTo(PixelProperty(1080f))
        its.marginTop = PixelProperty(20f).relativeTo(PixelProperty(1080f))
    }
}
