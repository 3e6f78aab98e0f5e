/*
 * Shows the frame for 0.3 seconds without the vertical flip that the base glitch draw applies, so
 * it appears upside down compared with the other effects. A random glitch sound plays at the
 * start.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.valdedor.global.systems.sound.SoundSystem

class GlitchFlipEffect(
    val soundSystem: SoundSystem
) : GlitchEffect() {

    @Override
    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        // super.applyEffect is never called here, so this method counts the timer down itself.
        timeLeft -= delta

        fboBatch.draw(
            frameTexture, 0F, 0F,
            frameTexture.width.toFloat(),
            frameTexture.height.toFloat(),
            0, 0,
            frameTexture.width, frameTexture.height,
            false, false
        )
        fboBatch.flush()
    }

    override fun initEffect() {
        super.initEffect()
        soundSystem.playRandomSound(SoundSystem.SoundType.GLITCH)
        timeLeft = .3f
    }

    override fun destroyEffect() {
    }
}
