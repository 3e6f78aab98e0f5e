/*
 * Registers the verification screen's style rules under id strings, which widgets must use exactly
 * to receive them. All rules are declared in the object's init block, so they are in place once
 * VerificationCSS is first accessed, and each rule fills only a mobile section. Every fixed size
 * is a pixel value given relativeTo the same 1080 reference, so changing that reference in one
 * entry alone puts it out of step with the others.
 */
package com.valdedor.loginregister.gui.verification

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

object VerificationCSS : Css() {

    init {
        // The text field's font size of 50 is larger than the 32 shared by the info and email
        // labels.
        id("verification_text_field", {
            mobile {
                width = FitProperty()
                height = (PixelProperty(70f) relativeTo PixelProperty(1080f))
                fontSize = (PixelProperty(50f) relativeTo PixelProperty(1080f))
            }
        })

        id("verification_info_label", {
            mobile {
                width = FitProperty()
                height = (PixelProperty(70f) relativeTo PixelProperty(1080f))
                fontSize = (PixelProperty(32f) relativeTo PixelProperty(1080f))
                marginTop = (PixelProperty(20f) relativeTo PixelProperty(1080f))
            }
        })

        id("verification_email_label", {
            mobile {
                width = FitProperty()
                height = (PixelProperty(40f) relativeTo PixelProperty(1080f))
                marginTop = (PixelProperty(10f) relativeTo PixelProperty(1080f))
                fontSize = (PixelProperty(32f) relativeTo PixelProperty(1080f))
                // Color.valueOf parses this hex string; a malformed string would give a wrong
                // color for this label.
                fontColor = Color.valueOf("07f7db")
            }
        })

        id("verification_error_label", {
            mobile {
                width = FitProperty()
                height = (PixelProperty(28f) relativeTo PixelProperty(1080f))
                // This is the only label whose font size is a FitProperty rather than a fixed
                // pixel value.
                fontSize = FitProperty()
                fontColor = Color.RED
                marginTop = (PixelProperty(32f) relativeTo PixelProperty(1080f))
                marginBottom = (PixelProperty(10f) relativeTo PixelProperty(1080f))
            }
        })

        id("verification_button_group", {
            mobile {
                width = FitProperty()
                height = (PixelProperty(100f) relativeTo PixelProperty(1080f))
                marginTop = (PixelProperty(15f) relativeTo PixelProperty(1080f))
                // Among the labels and the group, only this entry uses FitProperty for a bottom
                // margin instead of a pixel value.
                marginBottom = FitProperty()
                align = Align.center
            }
        })

        // The verify and resend buttons carry identical rules, so editing only one makes the pair
        // differ.
        id("verification_verify_button", {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = FitProperty()
            }
        })

        id("verification_resend_button", {
            mobile {
                width = FitProperty()
                height = FitProperty()
                fontSize = FitProperty()
            }
        })


    }

}
