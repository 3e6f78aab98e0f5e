/*
 * Wraps a caller-supplied function that computes a number from a CssValidationHelper; set runs it
 * and caches the result that invoke returns.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper

class CustomNumberValidation(private val function:  ((CssValidationHelper) -> Float)) : SelfValidationNumberProperty {

    private var finalValue: Float? = null

    override fun set(cssValidationHelper: CssValidationHelper): Float {
        return  function.invoke(cssValidationHelper)
            .also { finalValue = it }
    }

    override fun invoke(): Float {
        // Throws NullPointerException if called before set has stored a value.
        return finalValue!!
    }
}
