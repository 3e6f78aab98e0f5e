/*
 * Overlays the frame through the glitch5 shader for 3.5 seconds with a long glitch sound. Unlike
 * the other glitch effects, it reports OVERLAY instead of RESAMPLING. It also does its own
 * unflushed draw instead of calling super.applyEffect, so it counts timeLeft down itself.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.utils.Utils

class GlitchRainEffect(
    val soundSystem: SoundSystem
) : GlitchEffect() {

    private val shader =
        Utils.assetManager.get<ShaderProgram>("shaders/glitch5.vert")

    @Override
    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        timeLeft -= delta

        // The batch's existing shader is saved and restored at the end, not cleared to null.
        val previousShader = fboBatch.shader
        fboBatch.shader = shader

        // u_time only climbs, from 0 to 3.5, as timeLeft falls; 2 seconds left gives 1.5. It never
        // ramps back down the way the melt effects do.
        shader.setUniformf("u_time", (3.5f - timeLeft))

        fboBatch.draw(
            frameTexture, 0F, 0F,
            frameTexture.width.toFloat(),
            frameTexture.height.toFloat(),
            0, 0,
            frameTexture.width, frameTexture.height,
            false, true
        )

        fboBatch.shader = previousShader
    }

    override fun initEffect() {
        super.initEffect()
        timeLeft = 3.5f
        soundSystem.playRandomSound(SoundSystem.SoundType.LONG_GLITCH)
    }

    override val type: PostProcessingSystem.PostProcessingEffectType
        get() {
            return PostProcessingSystem.PostProcessingEffectType.OVERLAY
        }

    override fun destroyEffect() {

    }

}
