/*
 * Handles HEIGHT, MARGIN_TOP and MARGIN_BOTTOM for an element in three stages. First it settles
 * the property's final number: a height sized by its children comes from the layout's total
 * height, fit values come from the free space of the parent or of the siblings, and
 * self-validating numbers compute themselves. Next it writes the result onto the element, clamping
 * height to its min and max. Last it queues later validation for whatever depends on the new
 * value: the parent's height and layout, this element's aspect-ratio width, and the heights and
 * font sizes of any children that derive from this element.
 */
package com.valdedor.scene2d_rx.ui.css.validation.size

import com.badlogic.gdx.utils.Array
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.Property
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

internal class VerticalSizeCssPipelinePart : SizeCssPipelinePart(
    PropertyName.HEIGHT,
    PropertyName.MARGIN_TOP,
    PropertyName.MARGIN_BOTTOM
) {

	override fun process(cssValidationHelper: CssValidationHelper) {
		val thisCss = cssValidationHelper.rxElement.css()
		val property = cssValidationHelper.property
		val element = cssValidationHelper.rxElement
		// Without a layout property, a children-sized height becomes 0.
		if(cssValidationHelper.propertyName == PropertyName.HEIGHT && property is SizeByChildrenProperty) {
			property.finalNumber =
				(cssValidationHelper.getProperty(PropertyName.LAYOUT, true) as LayoutProperty?)?.totalLayoutHeight ?: 0f
		}
		else if(property is FitProperty) {
			// Inside a Div parent, a non-fixed element shares space with its siblings. Otherwise
			// only its own height and margins are counted against the parent height.
			if(element.parent is Div && thisCss.display != CssProperties.Display.Fixed) {
				val sizes = Array<Property>()
				val top = Array<Property>()
				val bot = Array<Property>()
				val validationAdapter = cssValidationHelper
				// When the property being processed is a margin, this still maps to HEIGHT, so the
				// siblings' heights are always collected along with both margins.
				val correctProperty = getCorrectHeightProperty(cssValidationHelper.propertyName)
				validationAdapter.rxElement.parent?.let { parent ->
					validationAdapter.pipeline.getSiblingsProperty(
						parent as RXGroup,
						correctProperty,
						sizes
					)
				}
				validationAdapter.rxElement.parent?.let { parent ->
					validationAdapter.pipeline.getSiblingsProperty(
						parent as RXGroup,
						PropertyName.MARGIN_TOP,
						top
					)
				}
				validationAdapter.rxElement.parent?.let { parent ->
					validationAdapter.pipeline.getSiblingsProperty(
						parent as RXGroup,
						PropertyName.MARGIN_BOTTOM,
						bot
					)
				}
				// All three arrays are summed the same way, so the order they are passed in does
				// not change the result.
				property.finalNumber = fitBySizeAndChildren(
					sizes, top, bot, cssValidationHelper.parentHeight
				)
			}
			else {
				val validationAdapter = cssValidationHelper
				val sizeProperty = validationAdapter.getProperty(
					getCorrectHeightProperty(cssValidationHelper.propertyName)
				) as NumberProperty?
				property.finalNumber = fitBySize(
					sizeProperty,
					validationAdapter.getProperty(
						PropertyName.MARGIN_TOP
					) as NumberProperty?,
					validationAdapter.getProperty(
						PropertyName.MARGIN_BOTTOM
					) as NumberProperty?,
					cssValidationHelper.parentHeight
				)
			}
		}
		else if(property is SelfValidationNumberProperty) {
			property.set(cssValidationHelper)
		}
		// Only the three names given to the constructor are handled. Any other name reaching this
		// point throws.
		when(cssValidationHelper.propertyName) {
			// The element gets the clamped height from getMinMAXorHeight, not just this property's
			// raw value.
			PropertyName.HEIGHT -> element.setHeight(getMinMAXorHeight(cssValidationHelper))
			PropertyName.MARGIN_TOP -> {
				element.marginTop =
					((property as? NumberProperty)?.invoke() ?: 0f)
			}
			PropertyName.MARGIN_BOTTOM -> {
				element.marginBottom =
					((property as? NumberProperty)?.invoke() ?: 0f)
			}
			else -> throw RuntimeException("should never happen")
		}

		cssValidationHelper.parentCss?.let { pCss ->
			if(thisCss.display != CssProperties.Display.Fixed) {
				// A parent sized by its children must be measured again after a child's height
				// changes. Fit and percentage heights are themselves taken from the parent, so
				// they do not queue it.
				if(pCss.height is SizeByChildrenProperty) {
					if(property !is FitProperty && property !is PercentageProperty) {
						cssValidationHelper
							.validateFutureParentProperty(PropertyName.HEIGHT)
					}
				}
				if(pCss.layout != null) {
					cssValidationHelper.validateFutureParentProperty(PropertyName.LAYOUT)
				}
			}
		}
		(thisCss.width as? AspectRatioProperty)?.let { aspect ->
			if(aspect.from == PropertyName.HEIGHT) {
				// A width kept in ratio to height has to follow the new height.
				cssValidationHelper.validateFutureProperty(
					PropertyName.WIDTH
				)
			}
		}
		if(element is RXGroup) {
			// begin() hands out a snapshot whose trailing slots can be null, which is why there is
			// a null check. end() must follow to release the snapshot.
			element.children.begin().forEach { child ->
				if(child != null && child is RXElement) {
					val childCss = child.css()
					// These child heights are derived from this element's size, so they are queued
					// again.
					if(
						childCss.height is FitProperty ||
						childCss.height is PercentageProperty ||
						childCss.height is CustomNumberValidation
					) {
						cssValidationHelper.pipeline.validateFutureProperty(
							child, PropertyName.HEIGHT
						)
					}
					if(
						childCss.fontSize is FitProperty ||
						childCss.fontSize is PercentageProperty
					) {
						cssValidationHelper.pipeline.validateFutureProperty(
							child, PropertyName.FONT_SIZE
						)
					}
				}
			}
			element.children.end()
		}
	}

	/**
	 * Resolves the height as follows: if a height is set, a min above it wins first, then a max
	 * below it. With no height, min is used but capped by max, and if only max is set, max is
	 * used. With none of them, the result is 0. For example, height 50 with min 80 gives 80, and
	 * height 200 with max 150 gives 150.
	 */
	private fun getMinMAXorHeight(cssValidationHelper: CssValidationHelper): Float {
		val adapter = cssValidationHelper
		val height = (adapter.getProperty(PropertyName.HEIGHT) as NumberProperty?)?.invoke()
		val maxHeight = (adapter.getProperty(PropertyName.MAX_HEIGHT) as NumberProperty?)?.invoke()
		val minHeight = (adapter.getProperty(PropertyName.MIN_HEIGHT) as NumberProperty?)?.invoke()
		return if(height != null) {
			if(minHeight != null && height < minHeight) {
				minHeight
			} else {
				if(maxHeight != null && height > maxHeight) {
					maxHeight
				}
				else {
					height
				}
			}
		} else if(minHeight != null) {
			// For example, min 100 and max 60 with no height gives 60.
			if(maxHeight != null && minHeight > maxHeight) {
				maxHeight
			} else {
				minHeight
			}
		} else maxHeight ?: 0f
	}

}
