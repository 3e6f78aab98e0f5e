/*
 * Holds shared mobile style sets for the settings screen as three CssMedia values, built once in a
 * singleton object. A root style, a content style and a default button style are defined here for
 * other code to apply.
 */
package com.valdedor.settings.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object SettingsCSS {
    val settingsRoot = CssMedia {
        mobile {
            width = FitProperty()
            height = FitProperty()
            // These Align flags are combined with a bitwise or, so the root aligns to the top
            // center.
            align = Align.center or Align.top
        }
    }

    val settingsContent = CssMedia {
        mobile {
            // The content width is stated as 700 pixels against a 1080-pixel reference.
            width = PixelProperty(700) relativeTo PixelProperty(1080)
            height = FitProperty()

            // As in the button row, the apply block replaces the WIDTH direction given to the
            // constructor with HEIGHT.
            marginTop = PercentageProperty(2, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
        }
    }

    val defaultButton = CssMedia {
        mobile {
            marginTop = PercentageProperty(1.5f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            width = FitProperty()
            // The height comes from an aspect ratio, while the width fits.
            height = AspectRatioProperty(0.13125f)
        }
    }
}
