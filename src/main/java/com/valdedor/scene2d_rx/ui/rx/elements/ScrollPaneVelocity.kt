/*
 * Contract for a scroll pane's velocity handler: bound via initialize, then fed touches, pans and
 * per-frame act calls.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane

interface ScrollPaneVelocity {

    var scrollPane: RXScrollPane

    fun initialize(scrollPane: RXScrollPane)
    fun touchDown()
    fun touchUp()
    fun act(delta: Float)

    fun pan(deltaX: Float, deltaY: Float)
}
