/*
 * Places a component inside an optional overlay: with an overlay, the component is added within
 * the overlay's include block; without one, the component renders alone.
 */
package com.valdedor.scene2d_rx.ui.screen

import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer

class OverlayContainerComponent(private val overlayComponent: RXComponent?,
                                private val component: RXComponent
) : RXComponent() {

    override fun RXElementConsumer.render() {
        if (overlayComponent != null) {
            include(overlayComponent) {
                +component
            }
        } else {
            +component
        }
    }

}
