/*
 * Turns CSS size and margin properties along one axis into numbers, sharing the space that fixed
 * values leave free among "fit" properties. Every helper here makes the same single pass: it
 * counts FitProperty entries and adds up the values of all the others, then divides what is left
 * of the parent size by that count. fitBySizeAndChildren works over all siblings, fitBySize over
 * one element's size and two margins, and setFitProperties writes the share back into each fit
 * property. The two getCorrect... methods turn any other property name into the matching width or
 * height.
 */
package com.valdedor.scene2d_rx.ui.css.validation.size

import com.badlogic.gdx.utils.Array
import com.valdedor.scene2d_rx.ui.css.Property
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssPropertyPipelinePart

abstract class SizeCssPipelinePart(
    vararg responsible: PropertyName
) : CssPropertyPipelinePart(*responsible) {

	// Splits the space left in the parent evenly between all fit properties of the siblings.
	protected fun fitBySizeAndChildren(
		firstMargin: Array<Property>,
		size: Array<Property>,
		secondMargin: Array<Property>,
		parentHeight: Float
	): Float {
		// Null entries are cast to NumberProperty? and add 0, so they neither take space nor count
		// as fit.
		var fitCount = 0
		var occupiedSpace = 0f
		firstMargin.forEach {
			if(it is FitProperty) {
				++fitCount
			}
			else {
				occupiedSpace += (it as NumberProperty?)?.invoke() ?: 0f
			}
		}
		size.forEach {
			if(it is FitProperty) {
				++fitCount
			}
			else {
				occupiedSpace += (it as NumberProperty?)?.invoke() ?: 0f
			}
		}
		secondMargin.forEach {
			if(it is FitProperty) {
				++fitCount
			}
			else {
				occupiedSpace += (it as NumberProperty?)?.invoke() ?: 0f
			}
		}
		// For example, a parent of 300, fixed values 100, 20 and 30, and two fit entries leave 150
		// free, giving each fit entry 75.
		val remainingSpace = parentHeight - occupiedSpace
		// When fixed values fill or overflow the parent, fit entries get 0 instead of a negative
		// share.
		return if(occupiedSpace < parentHeight) {
			remainingSpace / fitCount
		} else 0f
	}

	/**
	 * Unlike the other helpers, this one writes the share into each FitProperty's finalNumber and
	 * does not stop at 0. With parentSize 200, one fixed 50 and two fits, each fit gets 75.
	 */
	protected fun setFitProperties(parentSize: Float, properties: kotlin.Array<NumberProperty>) {
		var occupiedSpace = 0f
		var fitCount = 0
		properties.forEach {
			if(it is FitProperty) {
				++fitCount
			}
			else {
				occupiedSpace += it()
			}
		}
		// With no fit properties there is nothing to assign, so the division is skipped.
		if(fitCount > 0) {
			val fitSize = (parentSize - occupiedSpace) / fitCount
			properties.forEach {
				if(it is FitProperty) it.finalNumber = fitSize
			}
		}
	}

	protected fun fitBySize(
		size: NumberProperty?,
		firstMargin: NumberProperty?,
		secondMargin: NumberProperty?,
		parentWidth: Float
	): Float {
		var fitCount = 0
		var thisSize = 0f
		thisSize += if(size is FitProperty) {
			++fitCount
			0f
		}
		else (size?.invoke() ?: 0f)
		thisSize += if(firstMargin is FitProperty) {
			++fitCount
			0f
		}
		else firstMargin?.invoke() ?: 0f
		thisSize += if(secondMargin is FitProperty) {
			++fitCount
			0f
		}
		else secondMargin?.invoke() ?: 0f
		return (parentWidth - thisSize) / fitCount
	}

	fun getCorrectWidthProperty(propertyName: PropertyName): PropertyName {
		return when(propertyName) {
			PropertyName.WIDTH -> PropertyName.WIDTH
			PropertyName.MIN_WIDTH -> PropertyName.MIN_WIDTH
			PropertyName.MAX_WIDTH -> PropertyName.MAX_WIDTH
			else -> PropertyName.WIDTH
		}
	}

	fun getCorrectHeightProperty(propertyName: PropertyName): PropertyName {
		return when(propertyName) {
			PropertyName.HEIGHT -> PropertyName.HEIGHT
			PropertyName.MIN_HEIGHT -> PropertyName.MIN_HEIGHT
			PropertyName.MAX_HEIGHT -> PropertyName.MAX_HEIGHT
			else -> PropertyName.HEIGHT
		}
	}

}
