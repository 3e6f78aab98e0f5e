/*
 * Mobile CSS for the speed-up image, setting both its width and its height to fit properties.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty

internal object ResearchCardSpeedUpIconMobileCss : (CssProperties) -> Unit {
    override fun invoke(mobile: CssProperties) {
        mobile.width = FitProperty()
        mobile.height = FitProperty()
    }

}
