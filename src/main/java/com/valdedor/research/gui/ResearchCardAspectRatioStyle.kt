/*
 * Gives the card image its mobile size, with the width set by an aspect ratio and the height by a
 * percentage.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty

internal object ResearchCardAspectRatioStyle : (CssProperties) -> Unit {
    override fun invoke(mobile: CssProperties) {
        mobile.width = AspectRatioProperty(0.83707863f)
        // The property is built with WIDTH and then switched to HEIGHT in apply, so the 65 percent
        // is finally measured along the height.
        mobile.height = PercentageProperty(65f, PercentageProperty.Direction.WIDTH).apply {
            direction = PercentageProperty.Direction.HEIGHT
        }
    }
}
