/*
 * A Div that hides itself when a touch lands outside its bounds, using a capture listener on
 * whatever stage it is added to and removing that listener when the stage becomes null. Hiding
 * goes through synchronisedVisibleState when one is set, otherwise through setVisible, which
 * records the time of showing and calls closeListener on hiding.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.rx.State
import com.valdedor.utils.listener.TouchDownListener

class RXAutoCloseTable : Div() {

    var synchronisedVisibleState: State<Boolean>? = null
        set(value) {
            field = value
            if (value != null && !boundStates.contains(value)) {
                boundStates.add(value)
            }
        }

    val clickListener: ClickListener = object : ClickListener() {}
    var closeListener: () -> Unit = {}
    private var visibleSinceMillis: Long = System.currentTimeMillis()
    /**
     * The setter takes an absolute timestamp in milliseconds, while the getter returns the time
     * elapsed since it.
     */
    var visibleSince: Long
        get() = System.currentTimeMillis() - visibleSinceMillis
        set(value) {
            visibleSinceMillis = value
        }

    override fun reInit() {
        super.reInit()
        // Copies the bound state into visibility after the rebuild; the !! throws if the state
        // holds null.
        synchronisedVisibleState?.let { isVisible = it.value!! }
    }

    override fun initialize() {
        touchable = Touchable.enabled
        addListener(clickListener)
    }

    override fun setVisible(visible: Boolean) {
        if (visible) {
            visibleSince = System.currentTimeMillis()
        } else {
            closeListener()
        }
        super.setVisible(visible)
    }

    // closes the table when a touch lands outside of it
    val touchDownListener: TouchDownListener = TouchDownListener { event, x, y ->
        val v = stageToLocalCoordinates(Pools.obtain(Vector2::class.java).set(x, y))
        val touched = hit(v.x, v.y, true) != null
        Pools.free(v)
        // Touches within 150 ms of the table becoming visible are ignored, so they cannot close
        // it.
        if (isVisible && !touched && visibleSince > 150L) {
            synchronisedVisibleState?.let { it.value = false } ?: run {
                isVisible = false
            }
            true.also { event?.cancel() }
        } else
            false
    }

    override fun setStage(stage: Stage?) {
        // On removal this.stage still holds the old stage, so the listener is removed before super
        // clears it.
        stage?.addCaptureListener(touchDownListener) ?: run {
            this.stage?.removeCaptureListener(touchDownListener)
        }
        super.setStage(stage)
    }
}
