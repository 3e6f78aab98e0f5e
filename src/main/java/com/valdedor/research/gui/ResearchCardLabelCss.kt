/*
 * Derives a label's style from its text: the width fits, the side margins are 2 percent of width,
 * and the font size and height depend on text length.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel

class ResearchCardLabelCss(
    private val label: RXLabel
): (CssProperties) -> Unit {
    /**
     * Reads label.text when invoked, so the label must already hold its final text.
     */
    override fun invoke(css: CssProperties) {
        css.width = FitProperty()
        css.marginLeft = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
        css.marginRight = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
        css.fontSize = relativeTo(PixelProperty(50f), PixelProperty(1080f))

        // Long texts get a smaller font and a taller box
        if(label.text.length > 19) {
            // Overwrites the 50/1080 font set above; the check is strict, so a 19-character text
            // keeps font 50 and height 70, while a 20-character text gets font 40 and height 120.
            css.fontSize = relativeTo(PixelProperty(40f), PixelProperty(1080f))
            css.height = relativeTo(PixelProperty(120f), PixelProperty(1080f))
        } else {
            css.height = relativeTo(PixelProperty(70f), PixelProperty(1080f))
        }
    }
}
