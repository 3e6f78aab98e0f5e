/*
 * Puts ResearchCardTextButtonStyle into the mobile slot of a CssMedia and passes the nullable
 * readiness flag through unchanged.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.css.CssMedia

internal class ResearchCardTextButtonMedia(
    private val isResearchTimerReady: Boolean?,
) : (CssMedia) -> Unit {
    override fun invoke(media: CssMedia) = media.mobile(ResearchCardTextButtonStyle(isResearchTimerReady))
}
