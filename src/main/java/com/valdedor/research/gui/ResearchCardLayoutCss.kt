/*
 * Card layout style: the width is 85 percent of width, the height comes from a 0.45 aspect ratio,
 * the content is centered and aligned to the top, and the bottom margin is 60 against a 1080
 * reference.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object ResearchCardLayoutCss : (CssProperties) -> Unit {
    override fun invoke(css: CssProperties) {
        css.width = PercentageProperty(85f, PercentageProperty.Direction.WIDTH)
        css.height = AspectRatioProperty(0.45f)
        // Align values are bit flags, so or merges center and top into a single alignment.
        css.align = Align.center or Align.top
        css.marginBottom = relativeTo(PixelProperty(60f), PixelProperty(1080f))
    }
}
