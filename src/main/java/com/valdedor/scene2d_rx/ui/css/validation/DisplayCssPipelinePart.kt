/*
 * Handles DISPLAY with an empty process step, so validating it changes nothing here.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.valdedor.scene2d_rx.ui.css.PropertyName

internal class DisplayCssPipelinePart : CssPropertyPipelinePart(PropertyName.DISPLAY) {
    override fun process(cssValidationHelper: CssValidationHelper) {}
}
