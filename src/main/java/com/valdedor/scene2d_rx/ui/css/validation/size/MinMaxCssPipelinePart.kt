/*
 * Checks and resolves the four min/max size properties. Fit and by-children values are rejected
 * with an exception, and self-validating values are resolved through the helper.
 */
package com.valdedor.scene2d_rx.ui.css.validation.size

import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.SelfValidationNumberProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper
import com.valdedor.scene2d_rx.ui.css.validation.SizeByChildrenProperty

class MinMaxCssPipelinePart : SizeCssPipelinePart(
	PropertyName.MAX_HEIGHT, PropertyName.MIN_HEIGHT,
	PropertyName.MAX_WIDTH, PropertyName.MIN_WIDTH
) {

	override fun process(cssValidationHelper: CssValidationHelper) {
		val property = cssValidationHelper.property

		// Min and max limits are rejected here when their value would depend on content or
		// children.
		if (property is FitProperty) throw IllegalArgumentException("FitProperty is now allowed in min/max Height/Width")
		if (property is SizeByChildrenProperty) throw IllegalArgumentException("SizeByChildrenProperty is now allowed in min/max Height/Width")

		// Other number kinds are left as they are.
		if (property is SelfValidationNumberProperty) {
			property.set(cssValidationHelper)
		}
	}
}
