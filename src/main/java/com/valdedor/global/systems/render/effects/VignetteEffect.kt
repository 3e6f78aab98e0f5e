/*
 * Overlay that redraws the whole frame through the vignette shader, lasting one second in its base
 * form.
 */
package com.valdedor.global.systems.render.effects

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.utils.Utils

open class VignetteEffect : BaseEffect() {

  companion object {
    val vignetteShader = Utils.assetManager.get<ShaderProgram>("shaders/vignette.vert")

    /**
     * A single shared instance lasting thirty seconds; playing it again resets its timer, and
     * distinct keeps it drawn once per pass.
     */
    val RED_VIGNETTE = object : VignetteEffect() {
      override fun initEffect() {
        timeLeft = 30f
      }

      override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        // The red tint is set before the parent draw and cleared to white after, so only this draw
        // is tinted.
        fboBatch.setColor(Color.RED)
        super.applyEffect(fboBatch, frameTexture, delta)
        fboBatch.setColor(Color.WHITE)
      }


    }
  }

  override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
    // The timer counts down before drawing, so subclasses inherit both the countdown and the
    // shader draw.
    super.applyEffect(fboBatch, frameTexture, delta)
    fboBatch.shader = vignetteShader
    fboBatch.draw(frameTexture, 0f, 0f, frameTexture.width.toFloat(), frameTexture.height.toFloat(), 0, 0, frameTexture.width, frameTexture.height, false, true)
    // The batch returns to its default shader, not to whatever it held before.
    fboBatch.shader = null
  }

  override val type = PostProcessingSystem.PostProcessingEffectType.OVERLAY
  override fun destroyEffect() = Unit
  override val precedence = 1
}
