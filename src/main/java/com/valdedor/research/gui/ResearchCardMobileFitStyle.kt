/*
 * Mobile style that sizes an element to fit its content and centers it. ResearchCardButtonInit
 * uses it for the speed-up button.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty

internal object ResearchCardMobileFitStyle : (CssProperties) -> Unit {
    override fun invoke(mobile: CssProperties) {
        mobile.width = FitProperty()
        mobile.height = FitProperty()
        mobile.align = Align.center
    }
}
