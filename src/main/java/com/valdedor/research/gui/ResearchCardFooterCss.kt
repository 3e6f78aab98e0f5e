/*
 * Footer style: the width fits its content, the height is 100 against a 1080 reference, and there
 * are 4 percent margins at the bottom and on the left.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object ResearchCardFooterCss: (CssProperties) -> Unit {
    override fun invoke(css: CssProperties) {
        css.width = FitProperty()
        css.height = relativeTo(PixelProperty(100f), PixelProperty(1080f))
        // Built with WIDTH and then switched to HEIGHT inside also, so the bottom margin ends up
        // measured against height while the left margin below stays measured against width.
        css.marginBottom = PercentageProperty(4f, direction = PercentageProperty.Direction.WIDTH).also {
            it.direction = PercentageProperty.Direction.HEIGHT
        }
        css.marginLeft = PercentageProperty(4f, direction = PercentageProperty.Direction.WIDTH)
    }
}
