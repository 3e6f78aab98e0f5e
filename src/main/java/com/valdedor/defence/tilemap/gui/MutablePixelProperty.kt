/*
 * A NumberProperty that returns the current value of its mutable pixel field.
 */
package com.valdedor.defence.tilemap.gui

import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty

class MutablePixelProperty(var pixel: Float) : NumberProperty {
    override fun invoke(): Float {
        return pixel
    }
}
