/*
 * Mobile style for the card's text button. It narrows the button while research runs and adds
 * equal side margins.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty

internal class ResearchCardTextButtonStyle(
    private val isResearchTimerReady: Boolean?,
) : (CssProperties) -> Unit {
    override fun invoke(mobile: CssProperties) {
        // Only an explicit false gives 75 percent, and null (no timer) fits the content the same
        // way true does.
        mobile.width = if (isResearchTimerReady == false) PercentageProperty(75f, PercentageProperty.Direction.WIDTH)
        else FitProperty()
        mobile.height = FitProperty()
        // Both margins are 1 percent measured along the width.
        mobile.marginRight = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
        mobile.marginLeft = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
    }
}
