/*
 * Registers mobile layout rules, keyed by element id, for the account deletion confirmation frame
 * through ConfirmFrameCSS. The registrations sit in an object's init block, so they run only when
 * AccountDeletionFrameCSS is first referenced; it must be touched before the frame looks these ids
 * up. Each block sets one element's size and margins, and its font size where it shows text. Every
 * pixel value is stated against the same 1080 reference.
 */
package com.valdedor.settings.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.global.gui.confirmFrame.ConfirmFrameCSS
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

/**
 * Registers the styles of the account deletion frame
 */
object AccountDeletionFrameCSS {
    /**
     * Kotlin runs this block once, on first access of the object, so later references do not
     * register the ids a second time.
     */
    init {
        /**
         * The main component of the frame
         */
        ConfirmFrameCSS.id("account_deletion_frame_component") {
            mobile {
                display = CssProperties.Display.Fixed
                // Width and height share the 1080 reference, so the frame keeps an 800 to 500
                // shape, a ratio of 1.6 to 1.
                width = PixelProperty(800f) relativeTo PixelProperty(1080f)
                height = PixelProperty(500f) relativeTo PixelProperty(1080f)
                align = Align.topLeft
                marginTop = FitProperty()
                marginRight = FitProperty()
                // The property is built with WIDTH, then apply switches it, so this 75 percent
                // bottom margin ends up using HEIGHT as its direction; every vertical margin below
                // follows the same pattern.
                marginBottom = PercentageProperty(75f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = FitProperty()
            }
        }

        /**
         * Headline of the frame's content
         */
        ConfirmFrameCSS.id("account_deletion_frame_headline_label") {
            mobile {
                width = FitProperty()
                // The 50-pixel row and the 42-pixel font use the same 1080 reference, so the
                // headline text stays in proportion to its row.
                height = PixelProperty(50f) relativeTo PixelProperty(1080f)
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                // Horizontal margins keep the WIDTH direction, while top and bottom margins are
                // switched to HEIGHT.
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                fontSize = PixelProperty(42f) relativeTo PixelProperty(1080f)
            }
        }

        /**
         * Underline of the headline label
         */
        ConfirmFrameCSS.id("account_deletion_frame_headline_underline") {
            mobile {
                width = FitProperty()
                // At 5 against 1080, the underline is a tenth of the 50-pixel headline row.
                height = PixelProperty(5f) relativeTo PixelProperty(1080f)
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            }
        }

        /**
         * Text label of the frames content
         */
        ConfirmFrameCSS.id("account_deletion_frame_text_label") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                // The body text uses 30 against 1080, smaller than the 42 of the headline.
                fontSize = PixelProperty(30f) relativeTo PixelProperty(1080f)
            }
        }

        /**
         * The text field of the frame
         */
        ConfirmFrameCSS.id("account_deletion_frame_text_field") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                // The text field matches the text label's 30-pixel font and margins, so the typed
                // input lines up with the label above it.
                fontSize = PixelProperty(30f) relativeTo PixelProperty(1080f)
            }
        }

        /**
         * The button group of the frame
         */
        ConfirmFrameCSS.id("account_deletion_frame_button_group") {
            mobile {
                width = FitProperty()
                // This 100-pixel height matches the height given to both buttons below.
                height = PixelProperty(100f) relativeTo PixelProperty(1080f)
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                // Apart from the frame itself, the button group is the only element that gets a
                // bottom margin.
                marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                // Left alignment places the buttons from the group's left edge.
                align = Align.left
            }
        }

        /**
         * The confirm button of the frame
         */
        ConfirmFrameCSS.id("account_deletion_frame_confirm_button") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f) relativeTo PixelProperty(1080f)
                // The confirm button is spaced only on its right, and the back button only on its
                // left, each by 5 percent in the HEIGHT direction.
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }

        /**
         * the back button of the frame
         */
        ConfirmFrameCSS.id("account_deletion_frame_back_button") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f) relativeTo PixelProperty(1080f)
                // This mirrors the confirm button's right margin, with the same size and
                // direction.
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }
    }
}
