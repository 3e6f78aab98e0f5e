/*
 * Percentage of the parent's width or height, computed by set from a CssValidationHelper and
 * cached in finalNumber, which invoke returns. If the parent's size in that direction is a
 * SizeByChildrenProperty, the result is 0, since that size is derived from the children
 * themselves.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper
import com.valdedor.scene2d_rx.ui.css.validation.SizeByChildrenProperty

open class PercentageProperty(var pct: Float, var direction: Direction) :
        SelfValidationNumberProperty {

    constructor(pct: Int, direction: Direction) : this(pct.toFloat(), direction)

    var finalNumber: Float = 0f

    override fun set(cssValidationHelper: CssValidationHelper): Float {
        when (direction) {
            Direction.WIDTH -> {
                if (cssValidationHelper.parentCss?.width is SizeByChildrenProperty) {
                    //parent is sized by its children, so no percentage of its size is taken
                    return setAndReturnFinalNumber(0f)
                }
            }
            Direction.HEIGHT -> {
                if (cssValidationHelper.parentCss?.height is SizeByChildrenProperty) {
                    //look above
                    return setAndReturnFinalNumber(0f)
                }
            }
        }

        // Example: pct 25, WIDTH, parentWidth 400 gives 400 * (25 / 100) = 100. Until set runs,
        // invoke returns 0.
        return setAndReturnFinalNumber(when (direction) {
            Direction.WIDTH -> cssValidationHelper.parentWidth * (pct / 100)
            Direction.HEIGHT -> cssValidationHelper.parentHeight * (pct / 100)
        })
    }

    private fun setAndReturnFinalNumber(value: Float): Float {
        finalNumber = value
        return value
    }

    enum class Direction {WIDTH, HEIGHT}

    override fun invoke(): Float {
        return finalNumber
    }
}
