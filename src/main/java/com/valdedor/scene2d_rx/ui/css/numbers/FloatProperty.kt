/*
 * Open number property that returns whatever its mutable value currently holds.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

open class FloatProperty(var value: Float) : NumberProperty {
    override fun invoke(): Float {
        return value
    }
}
