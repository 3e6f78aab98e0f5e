/*
 * Defines mobile layout rules for four defence-shop element ids. Each rule sets size, alignment
 * and margins, and some set font size. Lengths are given as pixels paired with a 1080-pixel
 * reference, as percentages along a chosen axis, as aspect ratios, or as fit-to-content values.
 * All rules are registered in the init block, so they exist as soon as an instance is built.
 */
package com.valdedor.defence.gui.shop

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

class DefenceShopElementCss : Css() {

    init {
        id("defence_shop_element_table") {
            mobile {
                width = PixelProperty(220f) relativeTo PixelProperty(1_080f)
                height = AspectRatioProperty(1f)
                // Combining the libGDX Align flags with a bitwise OR gives right alignment
                // horizontally and centering vertically.
                align = Align.center or Align.right
                marginRight = PixelProperty(20f) relativeTo PixelProperty(1_080f)
                marginLeft = PixelProperty(20f) relativeTo PixelProperty(1_080f)
            }
        }
        id("defence_shop_navigation") {
            mobile {
                width = PercentageProperty(90.5f, PercentageProperty.Direction.WIDTH)
                height = AspectRatioProperty(0.114720814f)
                align = Align.center
                marginRight = PercentageProperty(1.5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.WIDTH
                }
                marginTop = PixelProperty(25f) relativeTo PixelProperty(1_080f)
                marginBottom = PixelProperty(25f) relativeTo PixelProperty(1_080f)
            }
        }
        id("defence_shop_navigation_label") {
            mobile {
                display = CssProperties.Display.Fixed
                width = FitProperty()
                height = FitProperty()
                align = Align.center
                marginLeft = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                // The constructor is given WIDTH, but apply runs afterwards and replaces it with
                // HEIGHT, so this 25% top margin is measured along the height axis.
                marginTop = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                // Same override as the top margin: the bottom margin ends up on the HEIGHT axis.
                marginBottom = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                fontSize = FitProperty()
            }
        }
        // The cost label is sized to its content, and it has four equal margins of 16% each, all
        // measured along the width axis.
        id("defence_shop_cost_label") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = FitProperty()
                marginBottom = PercentageProperty(16f, PercentageProperty.Direction.WIDTH)
                marginTop = PercentageProperty(16f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(16f, PercentageProperty.Direction.WIDTH)
                marginLeft = PercentageProperty(16f, PercentageProperty.Direction.WIDTH)
            }
        }
    }
}
