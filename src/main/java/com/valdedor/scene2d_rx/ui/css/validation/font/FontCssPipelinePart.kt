/*
 * Applies the font-size and font-color CSS properties to labels and text fields. A color value is
 * copied straight onto the element, with white used when no color is given. A size first has any
 * fit or percentage value resolved against the helper's final width and height. The result is then
 * snapped down to one of the fixed sizes in the allowed-size table before it is applied. For a
 * label with a fit size, the font is grown step by step and the label's measured layout is checked
 * after each step.
 */
package com.valdedor.scene2d_rx.ui.css.validation.font

import com.badlogic.gdx.graphics.Color
import com.valdedor.scene2d_rx.ui.css.ColorProperty
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssPropertyPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.RXTextField
import com.valdedor.utils.Utils

class FontCssPipelinePart : CssPropertyPipelinePart(PropertyName.FONT_SIZE, PropertyName.FONT_COLOR) {

	/**
	 * Ascending list of font sizes that may be applied; getAllowedFontSize depends on this order.
	 */
	val allowedFontSizes = arrayOf(
		8, 12, 16, 17, 18, 19, 20,
		21, 22, 23, 24, 25, 28, 32,
		36, 40, 44, 48, 52, 56, 60,
		64, 68, 72, 76, 80, 84, 88,
		92, 96, 100)


	override fun process(cssValidationHelper: CssValidationHelper) {
		val property = cssValidationHelper.property
		val rxElement = cssValidationHelper.rxElement

		// A color request is handled on its own and returns early, so none of the size logic below
		// runs for it.
		if (cssValidationHelper.propertyName == PropertyName.FONT_COLOR) {
			if (rxElement is RXLabel) {
				rxElement.fontColor = (cssValidationHelper.property as? ColorProperty)?.color ?: Color.WHITE
			} else if (rxElement is RXTextField) {
				rxElement.style.fontColor = (cssValidationHelper.property as? ColorProperty)?.color ?: Color.WHITE
			}
			return
		}

		val parentWidth = cssValidationHelper.getFinalWidth()
		val parentHeight = cssValidationHelper.getFinalHeight()

		// Starting at 8, fontSize rises by one per step while the label's snapped font is applied
		// and remeasured. It stops one below the first value that overflows the bounds, or at 100.
		// If even size 8 overflows, fontSize ends at 7, which later snaps back up to 8.
		if (property is FitProperty && rxElement is RXLabel) {
			var fontSize = 8
			rxElement.fontSize = getAllowedFontSize(fontSize)
			// Grow the font until the label no longer fits or the largest size is reached
			while (true) {
				if (rxElement.layout.width > parentWidth || rxElement.layout.height > parentHeight) {
					fontSize--
					break
				}
				fontSize++
				if (fontSize > allowedFontSizes.last()) {
					fontSize--
					break
				}
				rxElement.fontSize = getAllowedFontSize(fontSize)
			}

			property.finalNumber = fontSize.toFloat()
		}

		if (property is PercentageProperty) {
			property.set(cssValidationHelper)
		}

		// A property that is not a number falls back to 30, which snaps to 28.
		val fontSize = if (property is NumberProperty) property.invoke() else 30f

		val validFontSize = getAllowedFontSize(if (fontSize <= 0) 1 else fontSize.toInt())

		when (rxElement) {
			is RXLabel -> rxElement.fontSize = validFontSize
			is RXTextField -> {
				rxElement.style.font = Utils.fontSizeHandler.getSizedBitmapFont(validFontSize)
				rxElement.updateDisplayText()
			}
		}
	}


	/**
	 * Returns the largest allowed size that is not above fontSize, clamped to the table's range:
	 * 30 gives 28, 5 gives 8 and 150 gives 100.
	 */
	fun getAllowedFontSize(fontSize: Int): Int {
		var validFontSize = allowedFontSizes[0]
		for (int in allowedFontSizes) {
			if (int > fontSize) {
				return validFontSize
			}
			validFontSize = int
		}
		return validFontSize
	}


}
