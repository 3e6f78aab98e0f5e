/*
 * Renders one credit entry as a div holding the person's name and title labels, followed by a
 * CreditButton when there is something to show.
 */
package com.valdedor.credits.gui

import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label

class CreditPerson(val personName: String, val title: String, var textureName: String? = null, var url: String? = null) : RXComponent() {

    init {
        CreditPersonCss
    }

    override fun RXElementConsumer.render() {
        div {
            name = "creditPersonComponentTable"
            label { name = "creditPersonNameLabel"; appendText(personName) }
            label { name = "creditPersonTitleLabel"; appendText(title) }
            // The button is added if either value is set; with only a url it has no background but
            // still opens the link.
            if (textureName != null || url != null) {
                +CreditButton(textureName, url)
            }
        }
    }
}
