/*
 * A group that, on each act, runs the normal group update and then passes itself and the frame
 * delta to each stored ElementLogic in order. Its reset, reInit and consumeElement overrides do
 * nothing.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.utils.Array
import com.valdedor.scene2d_rx.ui.css.ElementCssMedia
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.State

open class RXStack : RXGroup(), RXElementConsumer {

    override val boundStates = ArrayList<State<*>>()
    override val cssMedia: ElementCssMedia = ElementCssMedia()
    override var className: MutableList<String> = ArrayList()
    private val elementLogicArray = Array<ElementLogic<RXStack>>()

    override fun reset() {
    }

    override fun reInit() {
    }

    override fun consumeElement(element: RXElement) {
    }

    override fun act(delta: Float) {
        super.act(delta)
        // Logic runs after super.act, so it sees this frame's already-updated children.
        elementLogicArray.forEach { it.processLogic(this, delta) }
    }
}
