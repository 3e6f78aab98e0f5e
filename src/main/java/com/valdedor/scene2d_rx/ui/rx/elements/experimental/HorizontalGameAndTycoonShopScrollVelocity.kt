/*
 * Drives paged horizontal scrolling with fixed-width screens. While a touch is down, pan adds up
 * the horizontal deltas and act adds up the frame time. touchUp then uses that distance and
 * duration to decide whether a swipe moves the target screen by one. Once the touch is released,
 * act eases the visual scroll amount from the release position toward the target screen's left
 * edge. scrollPane must be assigned before touchUp, act or the scrollToScreen setter run.
 */
package com.valdedor.scene2d_rx.ui.rx.elements.experimental

import com.badlogic.gdx.math.Interpolation
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.rx.elements.ScrollPaneVelocity
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import kotlin.math.min

open class HorizontalGameAndTycoonShopScrollVelocity(
        var windowWidth: NumberProperty,
        defaultScreen: Int,
        val scrollLengthToTriggerSwipe: Float,
        val minPanTimeToSwipe: Float = 0.07f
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

    // Clamped to the number of windows that fit into the scrolled widget
    var scrollToScreen: Int = defaultScreen
        set(value) {
            val width = windowWidth()
            // The last screen is the number of whole windows in the widget minus one. A 1000-wide
            // widget with 300-wide windows holds 3 whole windows, giving indices 0 to 2. The
            // initial defaultScreen bypasses this clamp.
            val lastScreen: Int = (scrollPane.widget.layoutWidth / width).toInt() - 1

            field = when {
                value > lastScreen -> lastScreen
                value < 0 -> 0
                else -> value
            }
        }

    override fun initialize(scrollPane: RXScrollPane) {
        lastScrollPositionX = scrollPane.getVisualAmountX()

        scrollBackDurationDelta = 0f
    }

    override fun touchDown() {
        isTouchDown = true
        scrollBackDurationDelta = 0f
    }

    override fun pan(deltaX: Float, deltaY: Float) {
        panLength += deltaX
    }

    override fun touchUp() {
        isTouchDown = false
        // The release position becomes the start point of the ease in act.
        lastScrollPositionX = scrollPane.getVisualAmountX()
        scrollBackDurationDelta = 0f

        // A swipe needs more than scrollLengthToTriggerSwipe of travel in a press lasting longer
        // than minPanTimeToSwipe but under 1.2 s. For example, -80 of travel against a threshold
        // of 50 over 0.3 s advances to the next screen.
        val isTriggered = Math.abs(panLength) > scrollLengthToTriggerSwipe && (panTime < 1.2f) && (panTime > minPanTimeToSwipe)
        when {
            isTriggered -> {
                if (panLength < 0f) scrollToScreen++
                if (panLength > 0f) scrollToScreen--
            }
        }

        panLength = 0f
        panTime = 0f
    }

    override fun act(delta: Float) {
        if (isTouchDown) {
            panTime += delta
            // Returning here keeps the scroll-back from moving the pane while the finger drags it.
            return
        }

        if (!scrollPane.bounds.isWidgetLeftInbounds && !scrollPane.bounds.isWidgetRightInBounds) {
            scrollBackDurationDelta += delta
            if (scrollBackDurationDelta >= 1f) scrollBackDurationDelta = 1f

            // The goal is the target screen's left edge, so screen 2 with windows 300 wide gives
            // 600.
            val goalX = scrollToScreen * windowWidth()
            // The ease completes after scrollBackDuration. For example, 0.1 s after release gives
            // 0.4 of the way.
            val percentageReady = min(scrollBackDurationDelta / scrollBackDuration, 1f)

            val x = scrollBackInterpolation.apply(lastScrollPositionX, goalX, percentageReady)

            scrollPane.setVisualAmountX(x)
        }
    }
}
