/*
 * Shifts the red and blue channels of the frame by the given offsets through the glitch shader.
 * The effect lasts the given duration and plays a random glitch sound at the start.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector2
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.utils.Utils

class GlitchSplit2Effect(
    val offsetRed: Vector2,
    val offsetBlue: Vector2,
    val duration: Float,
    val soundSystem: SoundSystem,
) : GlitchEffect() {

    private var shader =
        Utils.assetManager.get<ShaderProgram>("shaders/glitch.vert")

    @Override
    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        // The shader is left unbound while timeLeft is between 0.1 and 0.2. Each call ends by
        // clearing the shader, so frames in that window draw with the default shader and show no
        // channel split.
        if (timeLeft < .1f || timeLeft > .2f) {
            fboBatch.shader = shader
        }

        // Each offset goes to the shader as a single vec2 made of two floats starting at index 0.
        shader.setUniform2fv("u_redOffset", floatArrayOf(offsetRed.x, offsetRed.y), 0, 2)
        shader.setUniform2fv("u_blueOffset", floatArrayOf(offsetBlue.x, offsetBlue.y), 0, 2)

        super.applyEffect(fboBatch, frameTexture, delta)

        fboBatch.shader = null
    }

    override fun initEffect() {
        super.initEffect()
        timeLeft = duration
        soundSystem.playRandomSound(SoundSystem.SoundType.GLITCH)
    }

    override fun destroyEffect() {
    }
}
