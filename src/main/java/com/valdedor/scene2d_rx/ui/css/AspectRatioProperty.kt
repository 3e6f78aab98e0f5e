/*
 * Derives a number from another named property. Call set first: it looks up that property and
 * caches its value. invoke then returns the cached value times ratio.
 */
package com.valdedor.scene2d_rx.ui.css

import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.SelfValidationNumberProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper

class AspectRatioProperty(val ratio: Float) : SelfValidationNumberProperty {

    lateinit var from: PropertyName
        /**
         * Gives the JVM setter another name so that it does not clash with setFrom.
         */
        @JvmName("assignFrom") set

    fun setFrom(from: PropertyName) {
        this.from = from
    }

    private var finalValue: Float? = null

    override fun set(cssValidationHelper: CssValidationHelper): Float {
        @Suppress("UNCHECKED_CAST")
        val from = cssValidationHelper.getProperty(from) as NumberProperty
        finalValue = from()
        return finalValue as Float
    }

    override fun invoke(): Float {
        // Throws if set has not run yet, because finalValue starts as null.
        return finalValue!! * ratio
    }

}
