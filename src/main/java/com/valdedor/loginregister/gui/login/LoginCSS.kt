/*
 * Declares the style rules for the login screen's widgets through the Css base class's builder
 * calls, all inside the object's init block, so they are registered once, when the object is first
 * accessed. Each rule is keyed by an id string and holds only a mobile section, so no other
 * section is set for any of these widgets. Sizes come in three kinds: pixel values each paired
 * with the same 1080 pixel reference through relativeTo, percentages tied to a width or height
 * direction, and FitProperty where no fixed number is given.
 */
package com.valdedor.loginregister.gui.login

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

internal object LoginCSS : Css() {
    init {
        // In the outer container only the top margin has a fixed amount, 15 percent by width; the
        // right, bottom and left margins are all left to FitProperty.
        id("login_component") {
            mobile {
                display = CssProperties.Display.Fixed
                // Width 800 and height 1000 share the 1080 reference used by every pixel size in
                // this object, so a new rule should use the same reference to stay comparable with
                // the rest.
                width = PixelProperty(800f).relativeTo(PixelProperty(1080f))
                height = PixelProperty(1_000f).relativeTo(PixelProperty(1080f))
                align = Align.topLeft
                marginTop = PercentageProperty(15f, PercentageProperty.Direction.WIDTH)
                marginRight = FitProperty()
                marginBottom = FitProperty()
                marginLeft = FitProperty()
            }
        }

        id("login_username") {
            mobile {
                width = FitProperty()
                height = PixelProperty(175f).relativeTo(PixelProperty(1080f))
                // The constructor receives WIDTH, but apply runs right after and replaces it with
                // HEIGHT, so this 1 percent top margin ends up measured by height; the vertical
                // margins below follow the same pattern.
                marginTop = PercentageProperty(1f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                align = Align.left
                // This 24 size belongs to the container; the label and text field rules below each
                // set a 36 size of their own.
                fontSize = PixelProperty(24f).relativeTo(PixelProperty(1080f))
            }
        }
        id("login_username_label") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
            }
        }
        id("login_username_text_field") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
            }
        }

        // Unlike the username block, the password block sets no top margin, and its container font
        // size is 36 rather than 24.
        id("login_password") {
            mobile {
                width = FitProperty()
                height = PixelProperty(175f).relativeTo(PixelProperty(1080f))
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                align = Align.left
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
            }
        }
        id("login_password_label") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
            }
        }
        id("login_password_text_field") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
            }
        }

        // The error text gets a 2 percent height margin above and below, double the 1 percent used
        // by the username block and the button.
        id("login_global_error_label") {
            mobile {
                width = FitProperty()
                height = PixelProperty(25f).relativeTo(PixelProperty(1080f))
                marginTop = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                marginBottom = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                // Color.RED is the libGDX constant, the only fixed color here not parsed from a
                // hex string.
                fontColor = Color.RED
                fontSize = PixelProperty(36f).relativeTo(PixelProperty(1080f))
            }
        }


        id("login_button") {
            mobile {
                width = FitProperty()
                height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
                marginTop = PercentageProperty(1f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
            }
        }

        id("login_register_information") {
            mobile {
                width = FitProperty()
                height = FitProperty()
                marginTop = PercentageProperty(1f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                // Besides the error label, this is the only rule that sets both a top and a bottom
                // margin by height, 1 percent each.
                marginBottom = PercentageProperty(1f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                align = Align.topLeft
            }
        }

        id("login_register_label") {
            mobile {
                width = FitProperty()
                height = PixelProperty(75f).relativeTo(PixelProperty(1080f))
                fontSize = PixelProperty(32f).relativeTo(PixelProperty(1080f))
                marginBottom = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
            }
        }
        id("login_register_link_label") {
            mobile {
                // Each link takes 50 percent by width; the apply sets the same WIDTH direction the
                // constructor already received, so the result stays width based.
                width = PercentageProperty(50f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
                height = PixelProperty(30f).relativeTo(PixelProperty(1080f))
                // Color.valueOf parses the six-digit hex string into a libGDX Color; both link
                // rules use this same value.
                fontColor = Color.valueOf("07f7db")
                fontSize = PixelProperty(32f).relativeTo(PixelProperty(1080f))
            }
        }
        id("login_register_forgot_password_link_label") {
            mobile {
                width = PercentageProperty(50f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
                height = PixelProperty(30f).relativeTo(PixelProperty(1080f))
                fontColor = Color.valueOf("07f7db")
                fontSize = PixelProperty(32f).relativeTo(PixelProperty(1080f))
                // Only this link sets a FitProperty left margin; the register link rule above sets
                // no margin at all.
                marginLeft = FitProperty()
            }
        }
    }
}
