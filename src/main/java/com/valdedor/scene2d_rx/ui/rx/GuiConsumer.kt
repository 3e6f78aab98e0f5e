/*
 * Receives RXElements to be added to or removed from a container.
 */
package com.valdedor.scene2d_rx.ui.rx

interface GuiConsumer {
    fun consumeElement(element: RXElement)
    fun removeElement(element: RXElement)
}
