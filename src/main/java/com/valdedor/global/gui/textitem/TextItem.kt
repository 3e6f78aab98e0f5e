/*
 * A poolable text actor that holds one label and drifts upward while fading out over ttl seconds.
 * Text is set either as literal text or by code. The owning layer lowers ttl each frame and frees
 * the item once ttl drops below zero.
 */
package com.valdedor.global.gui.textitem

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Pool
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.utils.Utils

class TextItem : RXGroup(), Pool.Poolable {

    /**
     * Seconds to live; it serves as the animation length and as the countdown TextItemActor
     * decrements.
     */
    var ttl: Float = 2f
    private val label = RXLabel(Utils.fontSizeHandler)

    init {
        addActor(label)
    }

    fun setText(text: String) {
        // Clearing first keeps a reused pooled item from showing its previous text.
        label.clearTextCode()
        label.appendText(text)
        label.setText(text)
        centerLabel()
    }

    fun setCode(code: String) {
        label.clearTextCode()
        label.appendCode(code)
        centerLabel()
    }

    fun addFlyingAction() {
        // A reused item may still carry its old animation, and its earlier fadeOut left alpha at
        // 0, so both are reset.
        clearActions()
        color.a = 1f
        addAction(
            Actions.parallel(
                Actions.moveBy(0f, 50f, ttl, Interpolation.fade),
                Actions.fadeOut(ttl, Interpolation.fade)
            )
        )
    }

    /**
     * Only ttl is restored here; text, position and alpha are set again by the next create call.
     */
    override fun reset() {
        ttl = 2f
    }

    fun centerLabel() {
    }

}
