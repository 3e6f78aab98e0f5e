/*
 * A Div that answers hit tests as a single block. A point inside its bounds returns the div itself
 * and never a child, so its children never become hit targets. Drawing flushes the batch once the
 * div's content is drawn.
 */
package com.valdedor.utils.gui

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

class NoChildrenHitDiv(init: RXGroup.() -> Unit) : Div(init) {
    override fun hit(x: Float, y: Float, touchable: Boolean): Actor? {
        if (touchable && this.touchable != Touchable.enabled) return null
        if (!this.isVisible) return null
        // Bounds are half-open in local coordinates, so x equal to width misses.
        return if (x >= 0 && x < width && y >= 0 && y < height)
            this
        else
            null
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        super.draw(batch, parentAlpha)
        batch.flush()
    }
}
