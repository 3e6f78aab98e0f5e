/*
 * Base for reusable UI pieces: doRender saves the caller's children block and then runs render on
 * the given consumer, where children() replays that saved block.
 */
package com.valdedor.scene2d_rx.ui.rx

/**
 * RXComponents can contain any amount of GUI-, Logic-Elements and other RXComponents.
 */
abstract class RXComponent {
    internal var childrenFunction: (RXElementConsumer.() -> Unit) = {}

    fun doRender(rxElement: RXElementConsumer, childrenFunction: (RXElementConsumer.() -> Unit) = {}) {
        // This must be stored before render runs, because render may call children().
        this.childrenFunction = childrenFunction

        rxElement.render()
    }

    fun RXElementConsumer.children() {
        childrenFunction()
    }

    @JvmName("childrenOf")
    fun children(c: RXElementConsumer) {
        c.childrenFunction()
    }

    abstract fun RXElementConsumer.render(): Any?
}
