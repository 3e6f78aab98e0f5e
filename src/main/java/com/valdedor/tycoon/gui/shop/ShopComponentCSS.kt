/*
 * Registers mobile style rules, keyed by element id, for the shop navigation bar, its click
 * container and label, and the shop scroll pane. The sizes mix percentage, fit, aspect-ratio and
 * relative pixel values from the CSS library.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object ShopComponentCSS: Css() {
    init {
        id("tycoon_shop_navigation") {
            mobile {
                // The navigation bar's width and right margin are percentages along the width
                // direction, while its height comes from an aspect-ratio property instead.
                width = PercentageProperty(90.5f, PercentageProperty.Direction.WIDTH)
                height = AspectRatioProperty(0.114720814f)
                align = Align.center
                marginRight = PercentageProperty(1.5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.WIDTH
                }
                // The top and bottom margins are built from the same 40 and 1080 pixel pair, so
                // they stay equal.
                marginTop = relativeTo(PixelProperty(40f), PixelProperty(1080f))
                marginBottom = relativeTo(PixelProperty(40f), PixelProperty(1080f))
            }
        }

        id("tycoon_shop_navigation_click_container") {
            mobile {
                width = FitProperty()
                height = FitProperty()
            }
        }

        id("tycoon_shop_navigation_label") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = FitProperty()
                align = Align.center

                // The vertical margins also use the width direction, so all four label margins
                // share one value.
                marginTop = PercentageProperty(6f, PercentageProperty.Direction.WIDTH)
                marginBottom = PercentageProperty(6f, PercentageProperty.Direction.WIDTH)
                marginLeft = PercentageProperty(6f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(6f, PercentageProperty.Direction.WIDTH)
            }
        }

        id("tycoon_shop_scrollpane") {
            mobile {
                width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH)
                height = FitProperty()
            }
        }
    }
}
