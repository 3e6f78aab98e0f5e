/*
 * Declares one style sheet object whose init block registers a rule for each element id of the
 * confirm dialog: the frame, its headline label and underline, the body text, the button group and
 * its two buttons. Every rule sets values only inside a mobile block, so the shown code styles
 * these elements for no other target. Heights and font sizes are pixel values paired with 1080
 * through relativeTo, and every gap is a PercentageProperty of 5.
 */
package com.valdedor.global.gui.confirmFrame

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

/**
 * As a Kotlin object, the init block runs once, on first access, and builds all the rules.
 */
object ConfirmFrameCSS : Css() {
    init {
        // This is the only rule that sets display, and the only one that gives all four margins as
        // FitProperty.
        id("confirm_frame_component") {
            mobile {
                display = CssProperties.Display.Fixed
                width = PixelProperty(800f) relativeTo PixelProperty(1080f)
                height = PixelProperty(500f) relativeTo PixelProperty(1080f)
                align = Align.topLeft
                marginTop = FitProperty()
                marginRight = FitProperty()
                marginBottom = FitProperty()
                marginLeft = FitProperty()
            }
        }
        id("confirm_frame_headline_label") {
            mobile {
                width = FitProperty()
                height = PixelProperty(50f) relativeTo PixelProperty(1080f)
                // The constructor is given WIDTH, but apply then sets direction to HEIGHT, so
                // HEIGHT is the direction in effect for this top margin. The left and right
                // margins below keep WIDTH.
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                // The headline uses 42 against 1080, while the body text below uses 30 against the
                // same base.
                fontSize = PixelProperty(42f) relativeTo PixelProperty(1080f)
            }
        }
        id("confirm_frame_headline_underline") {
            mobile {
                width = FitProperty()
                // The underline uses the same 5 percent side margins as the headline, so the two
                // line up.
                height = PixelProperty(5f) relativeTo PixelProperty(1080f)
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            }
        }
        id("confirm_frame_text_label") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                fontSize = PixelProperty(30f) relativeTo PixelProperty(1080f)
            }
        }
        // Only this rule sets a bottom margin, again switched to HEIGHT, and a child align, which
        // is libGDX Align.left.
        id("confirm_frame_button_group") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f) relativeTo PixelProperty(1080f)
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                align = Align.left
            }
        }
        // The two button rules differ only in which side gets the margin: the confirm button gets
        // a right margin and the back button a left one. Both margins are switched to HEIGHT by
        // apply.
        id("confirm_frame_confirm_button") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f) relativeTo PixelProperty(1080f)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }
        id("confirm_frame_back_button") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f) relativeTo PixelProperty(1080f)
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }
    }
}
