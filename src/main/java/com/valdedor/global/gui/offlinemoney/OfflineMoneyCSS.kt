/*
 * Registers style rules for an offline money dialog on mobile: the dialog table, its headline and
 * label, a reward row with a label and currency icon, and an okay button. Each rule is keyed by an
 * id string, so a widget gets these values only if it carries the matching id. Pixel sizes are
 * written against a 1080 reference through relativeTo. Margins are mostly percentages, and
 * FitProperty is used wherever an element should take a fitted size instead of a fixed one.
 */
package com.valdedor.global.gui.offlinemoney

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object OfflineMoneyCSS : Css() {
    /**
     * A Kotlin object's init block runs once, on first access to OfflineMoneyCSS, so every rule
     * below is registered before any lookup through this object.
     */
    init {
        id("offline_money_table") {
            mobile {
                // Fixed display, with an 800 by 450 size against the 1080 reference, which keeps
                // the dialog's 16:9 proportion.
                display = CssProperties.Display.Fixed

                width = PixelProperty(800f) relativeTo PixelProperty(1080f)
                height = PixelProperty(450f) relativeTo PixelProperty(1080f)

                // The same fit rule is applied to all four margins, so no side gets a fixed
                // offset.
                marginTop = FitProperty()
                marginRight = FitProperty()
                marginBottom = FitProperty()
                marginLeft = FitProperty()
            }
        }

        id("offline_money_headline") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f) relativeTo PixelProperty(1080f)

                // Percentages are taken of the height
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    // The apply runs after the constructor, so it replaces the WIDTH given there,
                    // and HEIGHT is the direction that counts; for example, 10 percent of a 450
                    // height would be 45.
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginRight = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }

        id("offline_money_headline_label") {
            mobile {
                color = Color.WHITE
                fontSize = PixelProperty(64f) relativeTo PixelProperty(1080f)
                width = FitProperty()
                height = FitProperty()

                // Top alignment keeps the headline text at the top edge of its 100-high box
                // instead of centring it vertically.
                align = Align.top
            }
        }

        id("offline_money_reward_table") {
            mobile {
                width = FitProperty()
                height = FitProperty()

                marginTop = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginRight = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }

                align = Align.top
            }
        }

        id("offline_money_reward_label") {
            mobile {
                fontColor = Color.GREEN
                width = PercentageProperty(50f, PercentageProperty.Direction.WIDTH).apply {
                    // Unlike the margins, this percentage keeps WIDTH as its direction, so the
                    // label takes half of a width rather than half of a height.
                    direction = PercentageProperty.Direction.WIDTH
                }
                height = PixelProperty(50f) relativeTo PixelProperty(1080f)
                // The label's width and height are fixed, and the font size is fitted to them, so
                // longer reward amounts change the text size rather than the box.
                fontSize = FitProperty()
            }
        }

        id("offline_money_reward_currency") {
            mobile {
                // A near-square 76 by 75 icon size, a little smaller than the 90-high div that
                // holds it.
                width = PixelProperty(76f) relativeTo PixelProperty(1080f)
                height = PixelProperty(75f) relativeTo PixelProperty(1080f)
            }
        }

        id("offline_money_reward_currency_div") {
            mobile {
                width = FitProperty()
                height = PixelProperty(90f) relativeTo PixelProperty(1080f)

                // Only a right margin is set, giving a 20-unit gap between the currency icon's div
                // and whatever follows it in the row.
                marginRight = PixelProperty(20f) relativeTo PixelProperty(1080f)

                align = Align.left
            }
        }

        id("offline_money_okay_button") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f) relativeTo PixelProperty(1080f)

                marginRight = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                marginLeft = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                // A 5 percent bottom margin, taken of height like the other margins, keeps the
                // button off the dialog's lower edge.
                marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
        }
    }
}
