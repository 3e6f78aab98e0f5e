/*
 * Declares mobile-only layout rules for three widgets with the CssMedia DSL: a text field, an
 * error field and a register button. All three use a fitted width, a height of 100 against a 1080
 * reference, and 5% side margins taken from width.
 */
package com.valdedor.loginregister.gui

import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object ChooseUsernameCSS {

    val testFieldCss = CssMedia {
        mobile {
            width = FitProperty()
            height = PixelProperty(100).relativeTo(PixelProperty(1080))
            marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            marginBottom = PixelProperty(20).relativeTo(PixelProperty(1080))
            fontSize = PixelProperty(55).relativeTo(PixelProperty(1080))
        }
    }

    val errorField = CssMedia {
        mobile {
            width = FitProperty()
            height = PixelProperty(100).relativeTo(PixelProperty(1080))
            marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            // Unlike the text field, this style fits its font size instead of fixing it and sets
            // no bottom margin.
            fontSize = FitProperty()
        }
    }

    val registerButton = CssMedia {
        mobile {
            width = FitProperty()
            height = PixelProperty(100).relativeTo(PixelProperty(1080))
            // The apply block overrides the WIDTH direction given to the constructor, so the 1%
            // top margin follows height instead.
            marginTop = PercentageProperty(1f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
        }
    }
}
