/*
 * Holds paging state for a scroll pane whose pages are given as an array of window size
 * properties. scrollToScreen is the target page index, and its setter keeps it within the array's
 * indices. initialize records the pane's current visual horizontal scroll amount as the starting
 * point. It also restarts the scroll-back timer.
 */
package com.valdedor.scene2d_rx.ui.rx.elements.experimental

import com.badlogic.gdx.math.Interpolation
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.rx.elements.ScrollPaneVelocity
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane

class FixedPositionsScrollVelocity(
        val windows: Array<NumberProperty>,
        defaultScreen: Int,
        val scrollLengthToTriggerSwipe: Float,
        val minPanTimeToSwipe: Float = 0.07f,
        horizontal: Boolean,
        vertical: Boolean
) : ScrollPaneVelocity {

    override lateinit var scrollPane: RXScrollPane

    var isTouchDown = false

    var lastScrollPositionX = 0f

    private var panLength = 0f

    private var panTime = 0f

    //--- Scroll back ---//
    private val scrollBackInterpolation = Interpolation.smooth2

    private val scrollBackDuration = 0.25f

    private var scrollBackDurationDelta = 0f

    // Clamped to the range of available windows
    var scrollToScreen: Int = defaultScreen
        set(value) {
            // Clamps to 0..windows.size-1, so with three windows 5 becomes 2 and -1 becomes 0. The
            // initial defaultScreen is stored directly and is not clamped.
            val maxScreen = (windows.size - 1)

            field = when {
                value > maxScreen -> maxScreen
                value < 0 -> 0
                else -> value
            }
        }

    override fun initialize(scrollPane: RXScrollPane) {
        lastScrollPositionX = scrollPane.getVisualAmountX()

        scrollBackDurationDelta = 0f
    }

    override fun touchDown() {
    }

    override fun pan(deltaX: Float, deltaY: Float) {
    }

    override fun touchUp() {
    }

    override fun act(delta: Float) {
    }

}
