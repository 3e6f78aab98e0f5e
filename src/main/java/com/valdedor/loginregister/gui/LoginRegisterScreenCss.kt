/*
 * Defines the CSS-like layout rules for the login/register screen: one for the fast-login button,
 * one for the other buttons and one for the login-later label, each with only a mobile variant.
 * Sizes are either percentages along a direction or pixel values paired with a 1080-pixel
 * reference.
 */
package com.valdedor.loginregister.gui

import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object LoginRegisterScreenCss {
    /**
     * This differs from button only in its top margin, 12 instead of 2, which puts more space
     * above the fast-login button.
     */
    val fastLoginButton = CssMedia {
        mobile {
            width = PercentageProperty(85f, PercentageProperty.Direction.WIDTH)
            height = AspectRatioProperty(0.2f)
            // The constructor is given WIDTH, but apply then reassigns direction, so this margin's
            // direction ends up as HEIGHT.
            marginTop = PercentageProperty(12f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
        }
    }

    val button = CssMedia {
        mobile {
            width = PercentageProperty(85f, PercentageProperty.Direction.WIDTH)
            height = AspectRatioProperty(0.2f)
            marginTop = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
        }
    }

    val loginLaterLabel = CssMedia {
        mobile {
            // The 50-pixel font, 100-pixel height and 80-pixel bottom margin are each tied through
            // relativeTo to the same 1080-pixel reference.
            fontSize = PixelProperty(50f) relativeTo PixelProperty(1080f)
            width = PercentageProperty(80f, PercentageProperty.Direction.WIDTH)
            height = PixelProperty(100f) relativeTo PixelProperty(1080f)
            marginTop = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            marginBottom = PixelProperty(80f) relativeTo PixelProperty(1080f)
        }
    }
}
