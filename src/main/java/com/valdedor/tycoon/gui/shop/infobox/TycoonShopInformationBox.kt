/*
 * Base pane for shop information: its init names the group and then hands it to renderInfoBox,
 * which each subclass implements to add content.
 */
package com.valdedor.tycoon.gui.shop.infobox

import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

abstract class TycoonShopInformationBox : Div() {
    override var init: RXGroup.() -> Unit = {
        name = "tycoon_shop_element_information_pane"
        renderInfoBox(this)
    }

    abstract fun renderInfoBox(element: RXElementConsumer)
}
