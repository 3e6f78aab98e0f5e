/*
 * Number property returning finalNumber (0 until set); parent-size reads treat it as
 * children-sized.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty

class SizeByChildrenProperty : NumberProperty {

    var finalNumber: Float = 0.0f

    override fun invoke(): Float {
        return  finalNumber
    }
}
