/*
 * Runs the shared glitch frame draw through the glitch2 shader for 0.3 seconds, and plays a random
 * glitch sound when the effect starts.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.utils.Utils

class GlitchBlackWhiteEffect(
    val soundSystem: SoundSystem
) : GlitchEffect() {

    private var shader = Utils.assetManager.get<ShaderProgram>("shaders/glitch2.vert")

    @Override
    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        // The shader is bound before super.applyEffect so the base frame draw uses it. Clearing it
        // afterwards returns the batch to its default shader.
        fboBatch.shader = shader

        super.applyEffect(fboBatch, frameTexture, delta)

        fboBatch.shader = null
    }

    override fun initEffect() {
        super.initEffect()
        timeLeft = .3f
        soundSystem.playRandomSound(SoundSystem.SoundType.GLITCH)
    }

    override fun destroyEffect() {
    }
}
