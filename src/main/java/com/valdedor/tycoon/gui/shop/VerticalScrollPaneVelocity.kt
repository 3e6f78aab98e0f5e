/*
 * Turns vertical drags into a scroll that eases to a stop: touchDown clears the offset, pan builds
 * it, touchUp restarts the timer, and act applies it on each untouched frame.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.math.Interpolation
import com.valdedor.scene2d_rx.ui.rx.elements.ScrollPaneVelocity
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane

class VerticalScrollPaneVelocity : ScrollPaneVelocity {

    override lateinit var scrollPane: RXScrollPane

    private val interpolation = Interpolation.smooth2

    var accumulatedDelta = 0f

    var isTouchDown = false

    private var panTime = 0f

    var elapsed = 0f

    override fun initialize(scrollPane: RXScrollPane) {
        accumulatedDelta = 0f
    }

    override fun touchDown() {
        isTouchDown = true
        accumulatedDelta = 0f
    }

    override fun pan(deltaX: Float, deltaY: Float) {
        // Keeps a fifth of each drag step, so pans totalling 50 give an offset of 10.
        accumulatedDelta += deltaY * 0.2f
    }

    override fun touchUp() {
        isTouchDown = false
        elapsed = 0f
        panTime = 0f
    }

    override fun act(delta: Float) {
        if (isTouchDown) {
            panTime += delta
            return
        }

        elapsed += delta
        if (elapsed > 1f) {
            elapsed = 1f
        }

        // Goes from the full offset at elapsed 0 to zero at elapsed 1, so scrolling stops one
        // second after release.
        val apply = interpolation.apply(accumulatedDelta, 0f, elapsed)
        scrollPane.setVisualAmountY(scrollPane.getVisualAmountY() + apply)
    }
}
