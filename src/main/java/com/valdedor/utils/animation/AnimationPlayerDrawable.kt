/*
 * Adapts an AnimationPlayer to scene2d's Drawable interface. Each draw sets the player's scale and
 * position, advances it by the frame time times timeMultiplicator, and draws it. All padding and
 * minimum sizes are zero and their setters ignore the values, so layouts give it no size of its
 * own.
 */
package com.valdedor.utils.animation

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.utils.Drawable

/**
 * Wrapper of [AnimationPlayer] to behave like a [Drawable]
 */
open class AnimationPlayerDrawable(val player: AnimationPlayer, var scale: Float = 1f, val timeMultiplicator: Float = 1f) : Drawable {

    override fun draw(batch: Batch, x: Float, y: Float, width: Float, height: Float) {
        // The final scale is the user scale times getDrawScale, which subclasses override to size
        // the animation differently.
        player.scale = scale * getDrawScale()
        player.x = x
        player.y = y
        // Because update runs inside draw, drawing the same instance twice in one frame advances
        // it twice.
        player.update(Gdx.graphics.deltaTime * timeMultiplicator)
        player.draw(batch)
    }

    open fun getDrawScale(): Float {
        //The base resolution which most drawables assume by default in the scale of 1
        val scale = Gdx.graphics.width / 1080f

        // Keeps the scale from being exactly zero when the screen width is zero; e.g. a width of
        // 540 gives 0.5.
        return if (scale == 0f) 0.0000000000001f else scale
    }

    override fun getLeftWidth(): Float {
        return 0f
    }

    override fun setLeftWidth(leftWidth: Float) {

    }

    override fun getRightWidth(): Float {
        return 0f
    }

    override fun setRightWidth(rightWidth: Float) {

    }

    override fun getTopHeight(): Float {
        return 0f
    }

    override fun setTopHeight(topHeight: Float) {

    }

    override fun getBottomHeight(): Float {
        return 0f
    }

    override fun setBottomHeight(bottomHeight: Float) {

    }

    override fun getMinWidth(): Float {
        return 0f
    }

    override fun setMinWidth(minWidth: Float) {

    }

    override fun getMinHeight(): Float {
        return 0f
    }

    override fun setMinHeight(minHeight: Float) {

    }
}
