/*
 * Runs the shared glitch frame draw through the inversion shader for 0.2 seconds, and plays a
 * random glitch sound when the effect starts.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.utils.Utils

class GlitchInversionEffect(
    val soundSystem: SoundSystem
) : GlitchEffect() {

    private val shader =
        Utils.assetManager.get<ShaderProgram>("shaders/inversion.vert")

    @Override
    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        // The shader must be bound before super.applyEffect draws. Setting it back to null
        // afterwards restores the batch's default shader.
        fboBatch.shader = shader

        super.applyEffect(fboBatch, frameTexture, delta)

        fboBatch.shader = null
    }

    override fun initEffect() {
        super.initEffect()
        timeLeft = .2f
        soundSystem.playRandomSound(SoundSystem.SoundType.GLITCH)
    }

    override fun destroyEffect() {
    }
}
