/*
 * A number property that also exposes a Float length value.
 */
package com.valdedor.scene2d_rx.ui.css

import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty

interface LengthProperty : NumberProperty {
    val length: Float
}
