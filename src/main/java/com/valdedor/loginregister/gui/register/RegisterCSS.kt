/*
 * Declares the mobile style rules for the registration screen, keyed by element id: a fixed outer
 * container, an input group, headline labels, text fields, an error label and a button. The rules
 * are registered in the object's init block, so they exist once RegisterCSS is first accessed.
 * Every pixel size is given against a 1080-pixel reference through relativeTo, and every
 * percentage margin is measured along the width direction.
 */
package com.valdedor.loginregister.gui.register

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object RegisterCSS : Css() {
    init {
        id("register_component") {
            mobile {
                display = CssProperties.Display.Fixed

                // 800 against the 1080 reference is a ratio of about 0.74.
                width = PixelProperty(800f).relativeTo(PixelProperty(1080f))

                align = Align.topLeft

                // Only the top margin is a fixed percentage; the other three sides use
                // FitProperty.
                marginTop = PercentageProperty(15f, PercentageProperty.Direction.WIDTH)
                marginRight = FitProperty()
                marginBottom = FitProperty()
                marginLeft = FitProperty()
            }
        }

        id("register_input_group") {
            mobile {
                width = FitProperty()
                height = PixelProperty(200f).relativeTo(PixelProperty(1080f))

                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)

                // The same 36-against-1080 font size is repeated in the input group, headline
                // label, text field and error label rules, so changing one leaves the others as
                // they are.
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))

                align = Align.topLeft
            }
        }


        id("register_text_field_headline_label") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
            }
        }

        id("register_text_field") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
            }
        }

        id("register_error_label") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
                // Apart from this red font color, the error label rule matches the headline label
                // rule.
                fontColor = Color.RED
            }
        }

        id("register_button") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f).relativeTo(PixelProperty(1080f))

                // The button gets an equal 5 percent margin on all four sides.
                marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            }
        }
    }
}
