/*
 * Number holder whose finalNumber, 0 until assigned elsewhere, is what invoke returns.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

class FitProperty: NumberProperty {
    var finalNumber: Float = 0f

    override fun invoke(): Float {
        return finalNumber
    }
}
