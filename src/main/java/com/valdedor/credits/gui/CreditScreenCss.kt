/*
 * Declares per-id layout rules for the credits screen, each applying only under its mobile block.
 * The scroll pane and its content fit their space, with content aligned to the top centre. The
 * banner spans full width with height tied to width by a ratio. The close button is fixed, its
 * sizes and offsets scaled relative to PixelProperty(1080f).
 */
package com.valdedor.credits.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object CreditScreenCss : Css() {

    init {
        id("credits_scrollPane") {
            mobile {
                width = FitProperty()
                height = FitProperty()
            }
        }
        id("credits_scrollPane_content") {
            mobile {
                // The libGDX Align flags are bit-ORed, combining horizontal centring with top
                // alignment.
                align = Align.center or Align.top
                width = FitProperty()
            }
        }
        id("credits_discord_banner") {
            mobile {
                width = PercentageProperty(100, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.WIDTH
                }
                // Height follows the resolved width through this ratio rather than a fixed pixel
                // value.
                height = AspectRatioProperty(0.18518518f)
            }
        }
        id("credits_close_button") {
            mobile {
                display = CssProperties.Display.Fixed
                width = PixelProperty(140f).relativeTo(PixelProperty(1080f))
                // A ratio of 1f ties height to width.
                height = AspectRatioProperty(1f)
                top = PixelProperty(35f).relativeTo(PixelProperty(1080f))
                marginLeft = FitProperty()
                marginRight = PixelProperty(35f).relativeTo(PixelProperty(1080f))
            }
        }
    }
}
