/*
 * Base class for the glitch post-processing effects. It reports the RESAMPLING type and precedence
 * 100. After the BaseEffect step, its applyEffect copies the whole frame texture onto the batch.
 * Subclasses bind a shader before calling it and set their own timeLeft in initEffect.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.render.effects.BaseEffect

abstract class GlitchEffect() : BaseEffect() {

    override val type: PostProcessingSystem.PostProcessingEffectType
        get() {
            return PostProcessingSystem.PostProcessingEffectType.RESAMPLING
        }

    @Override
    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        super.applyEffect(fboBatch, frameTexture, delta)

        // Draws the full texture at its own pixel size from the origin, flipped vertically. The
        // flush pushes the draw out while the caller's shader is still bound.
        fboBatch.draw(
            frameTexture, 0F, 0F,
            frameTexture.width.toFloat(),
            frameTexture.height.toFloat(),
            0, 0,
            frameTexture.width, frameTexture.height,
            false, true
        )
        fboBatch.flush()
    }

    override val precedence = 100

    override fun destroyEffect() {
    }
}
