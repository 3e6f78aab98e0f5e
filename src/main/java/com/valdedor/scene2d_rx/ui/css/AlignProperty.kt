/*
 * Exposes a libGDX Align bit mask, bottom-left by default, as a float number property.
 */
package com.valdedor.scene2d_rx.ui.css

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty

class AlignProperty(
        var align: Int = Align.bottomLeft
) : NumberProperty {

    override fun invoke() = align.toFloat()

}
