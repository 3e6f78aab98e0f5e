/*
 * A container that also builds its contents: include or unary plus on a component renders the
 * component into it, and unary plus on an element adds that element.
 */
package com.valdedor.scene2d_rx.ui.rx

interface RXElementConsumer : RXElement, GuiConsumer {
    fun <T : RXComponent> include(rxComponent: T, childrenFunction: (RXElementConsumer.() -> Unit) = {}): T {
        rxComponent.doRender(this, childrenFunction)
        return rxComponent
    }

    operator fun <T : RXComponent> T.unaryPlus(): T {
        this.doRender(this@RXElementConsumer)
        return this
    }

    operator fun RXElement.unaryPlus(): RXElement {
        consumeElement(this)
        // reInit runs only after the element has been passed to consumeElement.
        this.reInit()
        return this
    }
}
