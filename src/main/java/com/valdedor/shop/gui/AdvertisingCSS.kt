/*
 * Defines the mobile layout styles for the advertising panel: the outer background box, the info
 * label and each reward sub-section. Most sizes, margins and the font size are pixel values paired
 * with relativeTo PixelProperty(1080f), while widths either fit or take a percentage.
 */
package com.valdedor.shop.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object AdvertisingCSS : Css() {
    val background = CssMedia {
        mobile {
            width = FitProperty()
            height = PixelProperty(500f) relativeTo PixelProperty(1080f)
            marginTop = PixelProperty(10f) relativeTo PixelProperty(1080f)
            marginBottom = PixelProperty(20f) relativeTo PixelProperty(1080f)
            marginLeft = PixelProperty(20f) relativeTo PixelProperty(1080f)
            marginRight = PixelProperty(20f) relativeTo PixelProperty(1080f)
            // The alignment flags are combined with a bitwise or, so content is centred
            // horizontally and placed at the top at once.
            align = Align.center or Align.top
        }
    }

    val infoLabel = CssMedia {
        mobile {
            // Unlike the other two styles, which fit their width, the label takes the full width
            // percentage.
            width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH)
            height = PixelProperty(100f) relativeTo PixelProperty(1080f)
            marginTop = PixelProperty(20f) relativeTo PixelProperty(1080f)
            // The bottom margin fits rather than using a fixed pixel value.
            marginBottom = FitProperty()
            fontSize = PixelProperty(62f) relativeTo PixelProperty(1080f)
        }
    }

    val subSection = CssMedia {
        mobile {
            width = FitProperty()
            // In these units, the label's 20 top margin, its 100 height, this 280 and the 50
            // bottom margin below sum to 450, within the background's 500.
            height = PixelProperty(280f) relativeTo PixelProperty(1080f)
            marginLeft = PixelProperty(10f) relativeTo PixelProperty(1080f)
            marginRight = PixelProperty(10f) relativeTo PixelProperty(1080f)
            marginBottom = PixelProperty(50f) relativeTo PixelProperty(1080f)
        }
    }
}
