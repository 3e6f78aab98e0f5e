/*
 * Mobile layout rules for the language screen's headline, language switch, its two arrows and the
 * language name, each selected by element id, with most sizes and margins given relative to a
 * 1080-pixel reference.
 */
package com.valdedor.language.gui

import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object LanguageScreenCss : Css() {
    init {
        id("language_headline") {
            mobile {
                marginTop = relativeTo(PixelProperty(45f), PixelProperty(1080f))
                fontSize = relativeTo(PixelProperty(85f), PixelProperty(1080f))
                width = FitProperty()
                // The apply block overwrites the WIDTH direction passed to the constructor, so
                // this height ends up as 5 percent along HEIGHT.
                height = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }

        id("language_switch") {
            mobile {
                marginTop = relativeTo(PixelProperty(200f), PixelProperty(1080f))
                width = FitProperty()
            }
        }

        // Same 120 by 120 size as the right arrow, but its 50-pixel margin is on the right instead
        // of the left.
        id("language_switch_arrow_left") {
            mobile {
                width = relativeTo(PixelProperty(120f), PixelProperty(1080f))
                height = relativeTo(PixelProperty(120f), PixelProperty(1080f))
                marginRight = relativeTo(PixelProperty(50f), PixelProperty(1080f))
            }
        }

        id("language_switch_arrow_right") {
            mobile {
                marginLeft = relativeTo(PixelProperty(50f), PixelProperty(1080f))
                width = relativeTo(PixelProperty(120f), PixelProperty(1080f))
                height = relativeTo(PixelProperty(120f), PixelProperty(1080f))
            }
        }

        // Only the font size is set here, at 75 against 1080, slightly smaller than the headline's
        // 85.
        id("language_name") {
            mobile {
                fontSize = relativeTo(PixelProperty(75f), PixelProperty(1080f))
            }
        }
    }
}
