/*
 * Runs the frame through the glitch3 shader for 3.5 seconds with a long glitch sound at the start,
 * and feeds it a u_time that climbs and then sinks back.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.utils.Utils

class GlitchMeltEffect(
    val soundSystem: SoundSystem
) : GlitchEffect() {

    private val shader =
        Utils.assetManager.get<ShaderProgram>("shaders/glitch3.vert")

    @Override
    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        fboBatch.shader = shader

        // u_time forms a triangle peaking at 1.75. While timeLeft is above 1.75 it is 3.5 -
        // timeLeft, so 2.5 left gives 1.0. Below that it equals timeLeft, so 0.5 left gives 0.5.
        if (timeLeft > 3.5f / 2) {
            shader.setUniformf("u_time", (3.5f - timeLeft))
        } else {
            shader.setUniformf("u_time", timeLeft)
        }

        super.applyEffect(fboBatch, frameTexture, delta)

        fboBatch.shader = null
    }

    override fun initEffect() {
        super.initEffect()
        timeLeft = 3.5f
        soundSystem.playRandomSound(SoundSystem.SoundType.LONG_GLITCH)
    }

    override fun destroyEffect() {
    }
}
