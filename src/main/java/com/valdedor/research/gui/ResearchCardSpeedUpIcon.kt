/*
 * An icon component whose render draws one upgrade_flow_of_time image, styled by
 * ResearchCardSpeedUpIconImage.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.tycoon.gui.shop.icon.IconRXComponent

class ResearchCardSpeedUpIcon : IconRXComponent() {

    override fun RXElementConsumer.render() {
        image("upgrade_flow_of_time", styling = ResearchCardSpeedUpIconImage)
    }
}
