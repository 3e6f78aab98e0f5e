/*
 * Turns a drag on an actor into a swipe callback. Pan deltas add up per axis while a click
 * listener tracks how long the actor stays pressed. On touch up, onSwipe receives each axis total
 * that passes both the length and the time bounds, and zero otherwise. The totals and the timer
 * then reset for the next gesture. processLogic must run every frame for the timer to advance.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import kotlin.math.abs

class ElementSwipeLogic(
    val scrollLengthToTriggerSwipe: Float,
    val minPanTimeToSwipe: Float = 0.07f
) : ElementLogic<Actor> {

    private var panLengthX = 0f
    private var panLengthY = 0f
    private var panTime = 0f

    private val clickListener = ClickListener()

    var onSwipe: (x: Float, y: Float) -> Unit = { _, _ -> }

    override fun initialize(element: Actor) {
        element.addListener(clickListener)
        element.addListener(object : ActorGestureListener() {
            override fun pan(event: InputEvent?, x: Float, y: Float, deltaX: Float, deltaY: Float) {
                panLengthX += deltaX
                panLengthY += deltaY
            }

            override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                // For example, with scrollLengthToTriggerSwipe at 50, a 0.3 s drag of 80 in x and
                // 20 in y gives onSwipe(80, 0), and any drag held over 1.2 s gives (0, 0).
                val fx = if (
                    abs(panLengthX) > scrollLengthToTriggerSwipe
                    && panTime < 1.2f && panTime > minPanTimeToSwipe
                ) {
                    panLengthX
                } else 0f
                val fy = if (
                    abs(panLengthY) > scrollLengthToTriggerSwipe
                    && panTime < 1.2f && panTime > minPanTimeToSwipe
                ) {
                    panLengthY
                } else 0f

                onSwipe(fx, fy)

                panLengthX = 0f
                panLengthY = 0f
                panTime = 0f
            }
        })
    }

    override fun processLogic(element: Actor, delta: Float) {
        if (clickListener.isPressed) {
            panTime += delta
        }
    }
}
