/*
 * Style that fits an element to its content, left-aligns it and surrounds it with margins: 4
 * percent at the top and bottom, 2.5 percent on the left and right.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty

object ResearchCardMarginsCss : (CssProperties) -> Unit {
    override fun invoke(css: CssProperties) {
        css.width = FitProperty()
        css.height = FitProperty()
        css.align = Align.left

        // Created with WIDTH and then switched to HEIGHT, so the top and bottom margins scale with
        // height while the left and right margins scale with width.
        css.marginTop = PercentageProperty(4f, direction = PercentageProperty.Direction.WIDTH).also {
            it.direction = PercentageProperty.Direction.HEIGHT
        }
        css.marginBottom = PercentageProperty(4f, direction = PercentageProperty.Direction.WIDTH).also {
            it.direction = PercentageProperty.Direction.HEIGHT
        }
        css.marginLeft = PercentageProperty(2.5f, PercentageProperty.Direction.WIDTH)
        css.marginRight = PercentageProperty(2.5f, PercentageProperty.Direction.WIDTH)
    }
}
