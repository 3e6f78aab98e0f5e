/*
 * Resolves width, margin-left and margin-right for an element and writes the results onto it. Any
 * fit, by-children or self-validating value is first turned into a number. The part then queues
 * follow-up validations for anything that depends on this element's horizontal size: the parent's
 * layout, the element's own aspect-ratio height, and children whose width or font size is fit or
 * relative.
 */
package com.valdedor.scene2d_rx.ui.css.validation.size

import com.valdedor.scene2d_rx.ui.rx.width
import com.badlogic.gdx.utils.Array
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.layout.LayoutProperty
import com.valdedor.scene2d_rx.ui.css.numbers.CustomNumberValidation
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.SelfValidationNumberProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper
import com.valdedor.scene2d_rx.ui.css.validation.SizeByChildrenProperty
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

class HorizontalSizeCssPipelinePart : SizeCssPipelinePart(PropertyName.WIDTH, PropertyName.MARGIN_RIGHT, PropertyName.MARGIN_LEFT) {

	override fun process(cssValidationHelper: CssValidationHelper) {
		val css = cssValidationHelper.rxElement.css()
		val property = cssValidationHelper.property
		val rxElement = cssValidationHelper.rxElement

		if (cssValidationHelper.propertyName == PropertyName.WIDTH) {
			// A by-children width takes the total width reported by the layout property, or 0 when
			// there is no layout.
			if (property is SizeByChildrenProperty) {
				property.finalNumber =
					(cssValidationHelper.getProperty(PropertyName.LAYOUT, true) as LayoutProperty?)?.totalLayoutWidth ?: 0f
			}
		}

		// Fit is resolved from the element's own sizes when the parent is a Div or the display is
		// fixed. Otherwise it is resolved from the matching properties of its siblings, in both
		// cases against the parent width.
		if (property is FitProperty) {
			if (rxElement.parent is Div || css.display == CssProperties.Display.Fixed) {

				val width = cssValidationHelper.getProperty(getCorrectWidthProperty(cssValidationHelper.propertyName)) as NumberProperty?
				val marginLeft = cssValidationHelper.getProperty(PropertyName.MARGIN_LEFT) as NumberProperty?
				val marginRight = cssValidationHelper.getProperty(PropertyName.MARGIN_RIGHT) as NumberProperty?
				val parentWidth = cssValidationHelper.parentWidth
				property.finalNumber = fitBySize(width, marginLeft, marginRight, parentWidth)
			} else {
				val sibWidth = cssValidationHelper.getSiblingsProperty(
					getCorrectWidthProperty(cssValidationHelper.propertyName), Array())
				val sibMarginLeft = cssValidationHelper.getSiblingsProperty(
					PropertyName.MARGIN_LEFT, Array())
				val sibMarginRight = cssValidationHelper.getSiblingsProperty(
					PropertyName.MARGIN_RIGHT, Array())
				property.finalNumber = fitBySizeAndChildren(
					sibWidth, sibMarginLeft, sibMarginRight, cssValidationHelper.parentWidth)
			}
		} else if (property is SelfValidationNumberProperty) {
			property.set(cssValidationHelper)
		}

		// This part is only registered for these three names, so the else branch cannot be reached
		// through that registration.
		when (cssValidationHelper.propertyName) {
			PropertyName.WIDTH -> {
				rxElement.width = getMinMAXorWidth(cssValidationHelper)
			}
			PropertyName.MARGIN_LEFT -> {
				rxElement.marginLeft = (property as? NumberProperty)?.invoke() ?: 0f
			}
			PropertyName.MARGIN_RIGHT -> {
				rxElement.marginRight = (property as? NumberProperty)?.invoke() ?: 0f
			}
			else -> throw RuntimeException("should never happen")
		}

		val parentCss = cssValidationHelper.parentCss
		// Fixed elements are excluded because they do not take part in the parent's layout.
		if (parentCss != null && css.display != CssProperties.Display.Fixed && parentCss.layout != null) {
			cssValidationHelper.validateFutureParentProperty(PropertyName.LAYOUT)
		}

		val height = css.height
		// A height derived from width by aspect ratio must be recomputed after every width change.
		if (height is AspectRatioProperty && height.from == PropertyName.WIDTH) {
			cssValidationHelper.validateFutureProperty(PropertyName.HEIGHT)
		}

		// The children are walked through begin()/end() of the snapshot array. The snapshot may
		// contain trailing nulls, and end() must follow to release it. Each child whose width is
		// fit, a percentage or custom-validated, or whose font size is fit, is queued for
		// revalidation.
		if (rxElement is RXGroup) {
			for (actor in rxElement.children.begin()) {
				if (actor == null) continue
				if (actor is RXElement) {
					if (actor.css().display == CssProperties.Display.Relative) {
						if (actor.css().width is FitProperty
							|| actor.css().width is PercentageProperty
							|| actor.css().width is CustomNumberValidation) {
							cssValidationHelper.pipeline.validateFutureProperty(actor, PropertyName.WIDTH)
						}
						if (actor.css().fontSize is FitProperty) {
							cssValidationHelper.pipeline.validateFutureProperty(
								actor, PropertyName.FONT_SIZE)
						}
					} else {
						if (actor.css().width is FitProperty
							|| actor.css().width is PercentageProperty
							|| actor.css().width is CustomNumberValidation) {
							cssValidationHelper.pipeline.validateFutureProperty(actor, PropertyName.WIDTH)
						}
						if (actor.css().fontSize is FitProperty) {
							cssValidationHelper.pipeline.validateFutureProperty(actor, PropertyName.FONT_SIZE)
						}
					}
				}
			}
			rxElement.children.end()
		}
	}

	/**
	 * Clamps width between min and max, checking min first. Width 300 with min 100 and max 250
	 * gives 250. Width 50 with min 100 and max 80 gives 100. With no width, min 400 and max 250
	 * give 250. With no values at all the result is 0.
	 */
	private fun getMinMAXorWidth(cssValidationHelper: CssValidationHelper): Float {
		val width = (cssValidationHelper.getProperty(PropertyName.WIDTH) as NumberProperty?)?.invoke()
		val maxWidth = (cssValidationHelper.getProperty(PropertyName.MAX_WIDTH) as NumberProperty?)?.invoke()
		val minWidth = (cssValidationHelper.getProperty(PropertyName.MIN_WIDTH) as NumberProperty?)?.invoke()

		if (width != null) {
			if (minWidth != null && width < minWidth) return minWidth
			if (maxWidth != null && width > maxWidth) return maxWidth
			return width
		}

		if (minWidth != null) {
			if (maxWidth != null && minWidth > maxWidth) return maxWidth
			return minWidth
		}

		return maxWidth ?: 0f
	}
}
