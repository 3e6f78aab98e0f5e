/*
 * Turns the CSS top offset into a scene2d y coordinate, for elements that are not relatively
 * displayed. It takes the distance from the top of the parent, subtracts the element's vertical
 * margins and height, and stores the result as y.
 */
package com.valdedor.scene2d_rx.ui.css.validation.position

import com.valdedor.scene2d_rx.ui.rx.y
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.SelfValidationNumberProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssPropertyPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper

class TopCssPipelinePart : CssPropertyPipelinePart(PropertyName.TOP) {

	override fun process(cssValidationHelper: CssValidationHelper) {
		val rxElement = cssValidationHelper.rxElement
		val css = cssValidationHelper.rxElement.css()
		val topProperty = cssValidationHelper.property

		// Relatively displayed elements are skipped and keep whatever y they already have.
		if (css.display == CssProperties.Display.Relative) return

		// Without a top value, the element is placed at y 0.
		if (topProperty == null) {
			rxElement.y = 0f
			return
		}

		if (topProperty is FitProperty) throw RuntimeException("fit is now allowed on property <top>")

		if (topProperty is SelfValidationNumberProperty) {
			topProperty.set(cssValidationHelper)
		}

		// Any missing margin or height counts as 0.
		val extraHeight = ((cssValidationHelper.getProperty(PropertyName.MARGIN_TOP) as NumberProperty?)?.invoke() ?: 0f) +
			((cssValidationHelper.getProperty(PropertyName.MARGIN_BOTTOM) as NumberProperty?)?.invoke() ?: 0f) +
			((cssValidationHelper.getProperty(PropertyName.HEIGHT) as NumberProperty?)?.invoke() ?: 0f)

		// Worked example: parent height 500, margins 10 and 10, height 100 and top 20 give y = 500
		// − 120 − 20 = 360.
		rxElement.y = cssValidationHelper.parentHeight - extraHeight - (topProperty as NumberProperty)()
	}


}
