/*
 * Defines mobile-only style rules for the shop screen and its "not available" state, each keyed by
 * an element id and registered when the object is first used. Widths come from the viewport, from
 * an aspect ratio or from fitting content. Other lengths are pixel values paired through
 * relativeTo with a 1080 pixel reference.
 */
package com.valdedor.shop.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty

object ShopScreenComponentCSS : Css() {
    init {
        // Fixed display with top 0 and full viewport width keeps this element at the top, with a
        // height set by an aspect ratio rather than by its content.
        id("shopScreen_umbrella") {
            mobile {
                display = CssProperties.Display.Fixed
                width = ViewportWidthProperty(100)
                height = AspectRatioProperty(0.3333333f)
                top = PixelProperty(0)
            }
        }

        id("shopScreen_pane") {
            mobile {
                width = ViewportWidthProperty(100)
                height = FitProperty()
                // The 200 pixel margin is given against the same 1080 reference used by every
                // other scaled value here, so all of them scale on one basis.
                marginTop = PixelProperty(200).relativeTo(PixelProperty(1080))
            }
        }

        id("shopScreen_category") {
            mobile {
                // Both margins read this one local, so changing it moves them together.
                val referenceHeight = 1080f
                width = ViewportWidthProperty(100)
                height = AspectRatioProperty(0.13888888f)
                marginBottom = PixelProperty(80).relativeTo(PixelProperty(referenceHeight))
                marginTop = PixelProperty(50).relativeTo(PixelProperty(referenceHeight))
            }
        }

        id("shopScreen_category_label") {
            mobile {
                // Infix relativeTo here is the same call as the dotted form used above.
                fontSize = PixelProperty(60) relativeTo PixelProperty(1080)
                width = FitProperty()
                height = FitProperty()
            }
        }

        id("shop_not_available") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                val referenceHeight = 1080f
                marginTop = PixelProperty(600f) relativeTo PixelProperty(referenceHeight)
                marginBottom = PixelProperty(10f) relativeTo PixelProperty(referenceHeight)
                align = Align.center
            }
        }

        id("shop_not_available_icon") {
            mobile {
                // Width and height share one size, so the icon stays square in reference terms.
                val size = 240f
                val referenceHeight = 1080f
                width = PixelProperty(size) relativeTo PixelProperty(referenceHeight)
                height = PixelProperty(size) relativeTo PixelProperty(referenceHeight)
            }
        }

        id("shop_not_available_box") {
            mobile {
                val referenceHeight = 1080f
                width = PixelProperty(750f) relativeTo PixelProperty(referenceHeight)
                height = PixelProperty(700) relativeTo PixelProperty(referenceHeight)
                marginTop = PixelProperty(50f) relativeTo PixelProperty(referenceHeight)
            }
        }

        id("shop_not_available_text") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = PixelProperty(35f) relativeTo PixelProperty(1080)
            }
        }
    }
}
