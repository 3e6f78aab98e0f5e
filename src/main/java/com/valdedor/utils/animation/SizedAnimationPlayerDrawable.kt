/*
 * Scales the animation to the width it is drawn at. Each draw stores the width before the base
 * draw calls getDrawScale; e.g. width 200 with a virtual width of 400 gives 0.5.
 */
package com.valdedor.utils.animation

import com.badlogic.gdx.graphics.g2d.Batch

class SizedAnimationPlayerDrawable(player: AnimationPlayer, val virtualTextureWidth: Float, val virtualTextureHeight: Float) : AnimationPlayerDrawable(player) {

    private var width = 0f

    override fun draw(batch: Batch, x: Float, y: Float, width: Float, height: Float) {
        this.width = width
        super.draw(batch, x, y, width, height)
    }

    override fun getDrawScale(): Float {
        return width / virtualTextureWidth
    }
}
