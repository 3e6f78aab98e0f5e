/*
 * Declares mobile styling rules for the credit screen, keyed by element id. The person table fits
 * its width and aligns to the top. The name and title labels get font sizes, heights and margins.
 * The channel button gets a square size.
 */
package com.valdedor.credits.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object CreditPersonCss : Css() {
    init {
        id("creditPersonComponentTable") {
            mobile {
                width = FitProperty()
                align = Align.top
            }
        }
        id("creditPersonNameLabel") {
            mobile {
                // Every pixel value here is given relative to the same 1080 reference, so the name
                // label's 64 font, 70 height and 80/13 margins keep their proportions to one
                // another.
                fontSize = PixelProperty(64) relativeTo PixelProperty(1080f)
                height = PixelProperty(70) relativeTo PixelProperty(1080f)
                width = FitProperty()

                marginTop = PixelProperty(80) relativeTo PixelProperty(1080f)
                marginBottom = PixelProperty(13) relativeTo PixelProperty(1080f)
            }
        }
        id("creditPersonTitleLabel") {
            mobile {
                fontSize = PixelProperty(34) relativeTo PixelProperty(1080f)
                width = FitProperty()
                height = PixelProperty(50) relativeTo PixelProperty(1080f)
            }
        }
        id("creditButton") {
            mobile {
                width = PixelProperty(200f) relativeTo PixelProperty(1080f)
                // Height follows width at a 1:1 ratio, which makes the button square at its 200
                // width.
                height = AspectRatioProperty(1f)

                marginTop = PixelProperty(40) relativeTo PixelProperty(1080f)
            }
        }
    }
}
