/*
 * Declares layout styles for the info table as a singleton Css object: a pane, a top row holding
 * three square buttons, and a lower area holding two green labels. Every style is a CssMedia whose
 * rules are set only inside a mobile block. Most sizes are percentages of a measured axis, or
 * pixel values paired through relativeTo with the shared 1080 reference, rather than bare pixels.
 * The pane's height comes from INFO_TABLE_HEIGHT.
 */
package com.valdedor.global.gui.info

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object InfoTableCss : Css() {

    /**
     * Ratio 271 / 1080f, about 0.251. It is held as a named property so that infoTablePane refers
     * to a single shared value.
     */
    val INFO_TABLE_HEIGHT = AspectRatioProperty(271 / 1080f)

    val infoTablePane = CssMedia {
        mobile {
            // Fixed display with a top offset of 0 px, a fitted width, and a height taken from
            // INFO_TABLE_HEIGHT.
            display = CssProperties.Display.Fixed
            width = FitProperty()
            height = InfoTableCss.INFO_TABLE_HEIGHT
            top = PixelProperty(0f)
            color = Color.WHITE
        }
    }

    val infoTableTop = CssMedia {
        mobile {
            width = FitProperty()
            // percentage first measured on width, then applied to height
            height = PercentageProperty(58f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            // Setting one marginX for both marginRight and marginLeft keeps the left and right
            // gaps equal. Changing marginX moves both gaps together.
            val marginX = 10f

            marginRight = PixelProperty(marginX) relativeTo PixelProperty(1080f)
            marginLeft = PixelProperty(marginX) relativeTo PixelProperty(1080f)
            marginTop = PixelProperty(13f) relativeTo PixelProperty(1080f)

        }
    }

    val profileButton = CssMedia {
        mobile {
            // All three buttons use a 78% height and an aspect ratio of 1, so they have the same
            // size. Only their margins differ: 17 on both sides here, 17 on the right for global
            // rank, and 14 on the right for settings, each measured against 1080.
            height = PercentageProperty(78f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            width = AspectRatioProperty(1f)


            val buffer = 17f
            marginRight = PixelProperty(buffer) relativeTo PixelProperty(1080f)
            marginLeft = PixelProperty(buffer) relativeTo PixelProperty(1080f)

        }
    }
    val globalRankButton = CssMedia {
        mobile {
            height = PercentageProperty(78f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            width = AspectRatioProperty(1f)


            val buffer = 17f
            marginRight = PixelProperty(buffer) relativeTo PixelProperty(1080f)
        }
    }

    val settingsButton = CssMedia {
        mobile {
            height = PercentageProperty(78f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            width = AspectRatioProperty(1f)


            val buffer = 14f
            marginRight = PixelProperty(buffer) relativeTo PixelProperty(1080f)
        }
    }


    val infoTableDown = CssMedia {
        mobile {
            width = FitProperty()
            height = FitProperty()
            // The bottom margin of 23 is more than twice the top margin of 9. The horizontal
            // margins match those of infoTableTop.
            val marginX = 10f
            marginBottom = PixelProperty(23f) relativeTo PixelProperty(1080f)
            marginTop = PixelProperty(9f) relativeTo PixelProperty(1080f)
            marginRight = PixelProperty(marginX) relativeTo PixelProperty(1080f)
            marginLeft = PixelProperty(marginX) relativeTo PixelProperty(1080f)
            align = Align.center
        }
    }

    val perClickLabel = CssMedia {
        mobile {
            fontSize = FitProperty()
            width = FitProperty()
            // The height is 60% and the top and bottom margins are 3% each, so together they take
            // 66% of the measured axis.
            height = PercentageProperty(60f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            fontColor = Color.GREEN
            val margin: Float = 3f
            marginTop = PercentageProperty(margin, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            marginBottom = PercentageProperty(margin, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }

            val buffer = 2f
            marginLeft = PixelProperty(buffer) relativeTo PixelProperty(1080f)
        }
    }

    val perSecondLabel = CssMedia {
        mobile {
            fontSize = FitProperty()
            width = FitProperty()
            // These rules are identical to perClickLabel. A change to height, margins or colour
            // belongs in both styles so that the two labels stay matched.
            height = PercentageProperty(60f, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            fontColor = Color.GREEN
            val margin: Float = 3f
            marginTop = PercentageProperty(margin, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
            marginBottom = PercentageProperty(margin, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }

            val buffer = 2f

            marginLeft = PixelProperty(buffer) relativeTo PixelProperty(1080f)

        }
    }

}
