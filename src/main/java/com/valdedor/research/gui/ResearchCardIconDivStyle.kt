/*
 * Styles the icon container with an aspect-ratio width of 1, a fit height, a left margin of one
 * percent of the width, and centered alignment.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty

object ResearchCardIconDivStyle : (CssProperties) -> Unit {
    override fun invoke(its: CssProperties) {
        its.width = AspectRatioProperty(1f)
        its.height = FitProperty()
        its.marginLeft = PercentageProperty(1, PercentageProperty.Direction.WIDTH)

        its.align = Align.center
    }
}
