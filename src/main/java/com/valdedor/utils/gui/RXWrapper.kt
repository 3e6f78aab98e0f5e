package com.valdedor.utils.gui

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.scene2d_rx.ui.rx.elements.RXActor

/**
 * This class allows for regular scene2d actor to be incorporated
 * into an RX tree
 *
 */
class RXWrapper(val actor: Actor) : RXActor() {
    override fun draw(batch: Batch, parentAlpha: Float) {
        val prevX = this.x
        val prevY = this.y

        // The shift only positions the wrapped actor for this frame. The stored position is
        // restored after drawing.
        this.x += this.marginLeft
        this.y += this.marginBottom

        // Set child sizes to parent's actual size
        actor.x = this.x
        actor.y = this.y
        // The wrapped actor takes the wrapper's size on every draw, overriding its own.
        actor.width = this.width
        actor.height = this.height

        actor.draw(batch, parentAlpha)
        this.x = prevX
        this.y = prevY
    }
}
