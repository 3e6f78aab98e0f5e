/*
 * Renders a named div with a category-label background that wraps one label, whose content comes
 * from the textCode given at construction.
 */
package com.valdedor.global.gui.profile

import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label

class ProfileHeadLine(val textCode: String) : RXComponent() {
    override fun RXElementConsumer.render() {
        div {
            name = "profile_headline"
            setBackground("shop_screen_category_label_background")
            label {
                name = "profile_headline_label"
                // Uses appendCode, not appendText, so textCode is added as a code rather than as
                // the literal text ProfileHeader appends.
                appendCode(textCode)
            }
        }
    }
}
