/*
 * Shows a frame animation inside an image drawable by choosing the current key frame before each
 * draw. The frame is chosen before the clock advances, so the frame drawn is one step behind the
 * newly stored time.
 */
package com.valdedor.utils.animation

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import kotlin.math.min

/**
 * Plays a [com.badlogic.gdx.graphics.g2d.Animation] in a [com.badlogic.gdx.scenes.scene2d.ui.Image]
 */
class AnimationDrawable(val animation: Animation<TextureRegion>) : TextureRegionDrawable() {

    var timeElapsed: Float = 0f

    private fun prepereAnimation() {
        // Resets to the start once the elapsed time passes the end, so the animation repeats.
        if (animation.isAnimationFinished(timeElapsed)) {
            timeElapsed = 0f
        }
        region = animation.getKeyFrame(timeElapsed)
        // The step is capped at 0.25 s, so a 2 s stall moves the animation on by only a quarter
        // second.
        timeElapsed += min(0.25f, Gdx.graphics.deltaTime)
    }

    override fun draw(batch: Batch, x: Float, y: Float, width: Float, height: Float) {
        prepereAnimation()
        super.draw(batch, x, y, width, height)
    }

    override fun draw(batch: Batch, x: Float, y: Float, originX: Float, originY: Float, width: Float, height: Float, scaleX: Float, scaleY: Float, rotation: Float) {
        prepereAnimation()
        super.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation)
    }
}
