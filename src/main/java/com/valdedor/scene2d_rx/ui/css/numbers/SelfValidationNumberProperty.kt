/*
 * Number property that computes and returns its own value in set, given a validation helper.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper

interface SelfValidationNumberProperty : NumberProperty {
    fun set(cssValidationHelper: CssValidationHelper): Float
}
