/*
 * Fixed number set at construction; the Int constructor only converts to Float.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

class PixelProperty(
        private val value: Float
) : NumberProperty {
    constructor(value: Int) : this(value.toFloat())

    override fun invoke(): Float {
        return value
    }
}
