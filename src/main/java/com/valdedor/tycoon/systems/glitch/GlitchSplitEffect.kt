/*
 * Draws a frame with its red and blue channels shifted by fixed offsets for a set duration, and
 * plays a glitch sound when the effect starts. The shader is bound to the batch only while the
 * base class draws, and initEffect sets the timer to the duration.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector2
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.utils.Utils

class GlitchSplitEffect(
    val offsetRed: Vector2,
    val offsetBlue: Vector2,
    val duration: Float,
    val soundSystem: SoundSystem,
) : GlitchEffect() {
    /**
     * Fetched once at construction, so the shader asset must already be loaded in the asset
     * manager before this effect is created.
     */
    private var shader = Utils.assetManager.get<ShaderProgram>("shaders/glitch.vert")

    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        fboBatch.shader = shader
        shader.setUniform2fv("u_redOffset", floatArrayOf(offsetRed.x, offsetRed.y), 0, 2)
        shader.setUniform2fv("u_blueOffset", floatArrayOf(offsetBlue.x, offsetBlue.y), 0, 2)

        super.applyEffect(fboBatch, frameTexture, delta)
        // Resets the batch to its default shader so later draws are not shifted.
        fboBatch.shader = null
    }

    override fun initEffect() {
        super.initEffect()
        timeLeft = duration
        soundSystem.playRandomSound(SoundSystem.SoundType.GLITCH)
    }

    override fun destroyEffect() {}
}
