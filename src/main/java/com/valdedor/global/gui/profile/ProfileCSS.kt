/*
 * Registers id-keyed layout rules for the profile screen: the detailed scroll pane and its
 * content, the headline and its label, the achievements scroll pane and the skins section. Every
 * rule sits inside a mobile block. Sizes take one of three forms: FitProperty, a percentage, or
 * pixels scaled against the 1080 px reference.
 */
package com.valdedor.global.gui.profile

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

// Pixel sizes are given relative to a 1080 px reference size.
object ProfileCSS : Css() {

    /**
     * The rules live in the object's init block, so Kotlin registers them once, on first access to
     * ProfileCSS.
     */
    init {

        id("profile_detailed_scrollPane") {
            mobile {
                width = FitProperty()
                height = FitProperty()
            }
        }

        id("profile_detailed_content") {
            mobile {
                width = FitProperty()
                align = Align.center
            }
        }

        id("profile_headline") {
            mobile {
                marginTop = PixelProperty(50f).relativeTo(PixelProperty(1080f))
                // This is the only percentage size here: 90 percent along the width direction,
                // unlike the pixel-scaled height next to it.
                width = PercentageProperty(90f, PercentageProperty.Direction.WIDTH)
                height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
            }
        }

        id("profile_headline_label") {
            mobile {
                fontSize = PixelProperty(60f).relativeTo(PixelProperty(1080f))
                width = FitProperty()
                height = FitProperty()
            }
        }

        id("profile_achievements_scrollPane") {
            mobile {
                // 700 of the 1080 reference pixels is about 65 percent of the reference. The
                // height matches the headline's 100 px.
                width = PixelProperty(700f).relativeTo(PixelProperty(1080f))
                height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
            }
        }

        id("profile_achievements_scrollPane_content") {
            mobile {
                // Left alignment starts the achievement items at the pane's left edge instead of
                // centring them like the detailed content.
                align = Align.left
            }
        }

        id("profile_skins_content") {
            mobile {
                // This margin is 25 reference pixels, half the headline's 50 px top margin.
                marginTop = PixelProperty(25f).relativeTo(PixelProperty(1080f))
                width = FitProperty()
            }
        }

        id("profile_skins_scrollPane") {
            mobile {
                width = FitProperty()
                height = FitProperty()
            }
        }

        id("profile_skins_scrollPane_content") {
            mobile {
                align = Align.left
            }
        }

    }

}
