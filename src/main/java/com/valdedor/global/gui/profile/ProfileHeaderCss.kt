/*
 * Registers style rules for the parts of a profile header, each keyed by an element id and defined
 * only inside a mobile block. The rules sit in the init block of a Kotlin object, so they are
 * registered once, when the object is first accessed. Sizes are mostly either fit values or pixel
 * values paired with a 1080 reference.
 */
package com.valdedor.global.gui.profile

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty.Direction
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object ProfileHeaderCss : Css() {

    init {

        id("profile_header") {

            mobile {

                val margin = 50f
                // Shared by every pixel value in this block. The 50 margin is applied to top, left
                // and right only, with no bottom margin set.
                val fit = 1080f

                marginTop = PixelProperty(margin) relativeTo PixelProperty(fit)
                marginLeft = PixelProperty(margin) relativeTo PixelProperty(fit)
                marginRight = PixelProperty(margin) relativeTo PixelProperty(fit)
                width = FitProperty()
                height = PixelProperty(175f) relativeTo PixelProperty(fit)
            }
        }

        id("profile_header_image_background") {

            mobile {

                align = Align.topLeft
                // A ratio of 1 while height fits keeps this background square, and its width
                // follows whatever height it gets.
                width = AspectRatioProperty(1f)
                height = FitProperty()
            }
        }

        id("profile_header_image") {

            mobile {

                width = FitProperty()
                height = FitProperty()

                // All four insets are measured against width, so the vertical insets follow width
                // too. A value of 4 gives 4 percent on each side.
                val margin = 4f

                marginTop = PercentageProperty(margin, Direction.WIDTH)
                marginRight = PercentageProperty(margin, Direction.WIDTH)
                marginBottom = PercentageProperty(margin, Direction.WIDTH)
                marginLeft = PercentageProperty(margin, Direction.WIDTH)
            }
        }

        id("profile_header_details") {

            mobile {

                marginLeft = PixelProperty(10f) relativeTo PixelProperty(1080f)
                height = FitProperty()
                width = FitProperty()
                // libGDX Align values are bit flags, so OR-ing center with left gives left
                // alignment horizontally and centering vertically.
                align = Align.center or Align.left
            }
        }

        id("profile_header_username") {

            mobile {

                val fit = 1080f

                fontSize = PixelProperty(56f) relativeTo PixelProperty(fit)
                width = FitProperty()
                height = FitProperty()
                marginLeft = PixelProperty(20f) relativeTo PixelProperty(fit)
            }
        }

        id("profile_header_badge_scroll_pane") {

            mobile {

                height = PixelProperty(75f) relativeTo PixelProperty(1080f)
                width = FitProperty()
            }
        }

        id("profile_header_badge_content") {

            mobile {

                height = FitProperty()
                width = FitProperty()
                align = Align.left
                // The same 20-of-1080 left margin as the username, which lines the badges up under
                // the name.
                marginLeft = PixelProperty(20f) relativeTo PixelProperty(1080f)
            }
        }
    }
}
