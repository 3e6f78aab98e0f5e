/*
 * A group that moves itself by its left and bottom margins only while it draws, then paints its
 * background and its list of Renderble objects instead of the usual child drawing.
 */
package com.valdedor.scene2d_rx.ui.rx.elements.renderpane

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.Array
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

class RenderPane : RXGroup() {

    val renderbles = Array<Renderble>()

    override fun draw(batch: Batch, parentAlpha: Float) {
        with(this) {
            val x = x
            val y = y
            // The saved coordinates are put back after drawing, so layout and input still see the
            // unshifted position.
            this.x = x + marginLeft
            this.y = y + marginBottom
            super.doDraw(batch, parentAlpha)
            this.x = x
            this.y = y
        }
    }

    override fun drawChildren(batch: Batch, parentAlpha: Float) {
        if(isTransform) {
            // With transform on, the batch already works in local coordinates, so the background
            // starts at the origin.
            background?.draw(batch, 0f, 0f, width, height)
        } else {
            background?.draw(batch, x, y, width, height)
        }
        renderbles.forEach {
            it.draw(batch, parentAlpha)
        }
    }

}
