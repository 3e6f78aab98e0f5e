/*
 * Defines the style rules for the parts of a shop upgrade entry, keyed by id strings. Each rule
 * sits in a mobile block and sets size, margins and, for text parts, font colour and size. Values
 * are either FitProperty or percentages. All rules are registered in the object's init block.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.graphics.Color
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty

/**
 * The role definitions for the various component of the [UpgradeComponent] class.
 */
object UpgradeComponentCSS : Css() {
    /**
     * Kotlin runs an object's init once, on first access, so these rules exist only after
     * something first touches UpgradeComponentCSS.
     */
    init {
        id("tycoon_shop_element_pane") {
            mobile {
                width = PercentageProperty(92f, PercentageProperty.Direction.WIDTH)
                // The outer pane's height comes from an aspect-ratio property rather than a
                // percentage, while its width is 92 percent along width.
                height = AspectRatioProperty(0.22122122f)
                marginRight = FitProperty()
                marginLeft = FitProperty()
                marginBottom = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
            }
        }

        id("tycoon_shop_element_content_pane") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                // The apply block runs after the constructor and replaces its WIDTH direction with
                // HEIGHT, so this 9.5 percent bottom margin is measured along height.
                marginBottom = PercentageProperty(9.5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                // Here apply sets WIDTH again, matching the constructor argument, so the value
                // stays width-based.
                marginRight = PercentageProperty(1.5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.WIDTH
                }
            }
        }

        id("tycoon_shop_element_information_pane") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                // Top and bottom margins are 7 percent along height after apply, while left and
                // right are 2 percent along width.
                marginTop = PercentageProperty(7f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginBottom = PercentageProperty(7f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginRight = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.WIDTH
                }
                marginLeft = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.WIDTH
                }
            }
        }

        id("tycoon_shop_element_name") {
            mobile {
                // The name alone gets a percentage width of 60; the other text parts use
                // FitProperty.
                width = PercentageProperty(60f, PercentageProperty.Direction.WIDTH)
                height = FitProperty()
                fontColor = Color.BLACK
                // As with the margins, apply switches the 56 percent font size to the HEIGHT
                // direction.
                fontSize = PercentageProperty(56f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }

        id("tycoon_shop_element_bought_amount") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontColor = Color.BLACK
                // The bought amount shares the name's black colour and 56 percent height-based
                // font size.
                fontSize = PercentageProperty(56f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }

        // This rule sets only fit sizes, with no font settings.
        id("tycoon_shop_element_pay_information") {
            mobile {
                width = FitProperty()
                height = FitProperty()
            }
        }

        id("tycoon_shop_element_cost") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                // Cost text uses 55 percent and reward text 54 percent, one step below the name
                // and amount.
                fontSize = PercentageProperty(55f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }

        id("tycoon_shop_element_reward") {
            mobile {
                // Reward text is the only part coloured green.
                fontColor = Color.GREEN
                width = FitProperty()
                height = FitProperty()
                fontSize = PercentageProperty(54f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }
    }
}
