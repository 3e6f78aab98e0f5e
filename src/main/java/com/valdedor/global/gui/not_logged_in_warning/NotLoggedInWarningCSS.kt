/*
 * Declares id-keyed style rules for the not-logged-in warning: an outer group, an icon, a text
 * group, and the text and link inside it. Every rule is set in the object's init block, which
 * Kotlin runs once, when the object is first accessed, and each rule sits inside a mobile block.
 * Pixel sizes are always paired with a 1080-pixel reference through relativeTo.
 */
package com.valdedor.global.gui.not_logged_in_warning

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object NotLoggedInWarningCSS : Css() {
    init {
        id ("not_logged_in_warning_group") {
            mobile {
                height = PixelProperty(200f) relativeTo PixelProperty(1080f)
                width = FitProperty()
                // The apply block sets the same WIDTH direction the constructor already received,
                // so these 5% margins stay width-based.
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
                marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
                // Bitwise OR of libGDX Align flags: centered vertically, left-aligned
                // horizontally.
                align = Align.center or Align.left
            }
        }
        id ("not_logged_in_warning_icon") {
            mobile {
                width = PixelProperty(150f) relativeTo PixelProperty(1080f)
                height = PixelProperty(130f) relativeTo PixelProperty(1080f)
                marginLeft = PixelProperty(25f) relativeTo PixelProperty(1080f)
            }
        }
        id ("not_logged_in_warning_text_group") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                marginLeft = PixelProperty(25f) relativeTo PixelProperty(1080f)
                marginRight = PixelProperty(25f) relativeTo PixelProperty(1080f)
                // The apply block runs after construction and replaces the WIDTH direction with
                // HEIGHT, so both 10% margins end with HEIGHT as their direction.
                marginTop = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                marginBottom = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
            }
        }
        id ("not_logged_in_warning_text") {
            mobile {
                fontSize = FitProperty()
                fontColor = Color.BLACK
                width = FitProperty()
                height = FitProperty()
            }
        }
        id ("not_logged_in_warning_link") {
            mobile {
                fontSize = FitProperty()
                marginTop = PixelProperty(10f) relativeTo PixelProperty(1080f)
                // Color.valueOf parses the hex RGB string into a libGDX Color.
                fontColor = Color.valueOf("00cbe6")
                width = FitProperty()
                height = PixelProperty(30f) relativeTo PixelProperty(1080f)
            }
        }

    }
}
