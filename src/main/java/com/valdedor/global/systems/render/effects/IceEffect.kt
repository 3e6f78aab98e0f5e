/*
 * Timed overlay that redraws the frame through the vignette shader, fading out during its last two
 * seconds.
 */
package com.valdedor.global.systems.render.effects

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.utils.Utils
import kotlin.math.min

class IceEffect(val time: Float) : BaseEffect() {

  companion object {
    val vignetteShader = Utils.assetManager.get<ShaderProgram>("shaders/vignette.vert")
  }

  override fun initEffect() {
    // The constructor's duration replaces BaseEffect's one-second default.
    timeLeft = time
  }

  override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
    // The base call runs first, so the alpha below uses the time left after this frame.
    super.applyEffect(fboBatch, frameTexture, delta)
    // Alpha is timeLeft halved and capped at 1: with 4 seconds left it is 1, and with 1 second
    // left it is 0.5.
    fboBatch.setColor(1f, 1f, 1f, min(1f, timeLeft * 0.5f))
    fboBatch.shader = vignetteShader
    fboBatch.draw(frameTexture, 0f, 0f, frameTexture.width.toFloat(), frameTexture.height.toFloat(), 0, 0, frameTexture.width, frameTexture.height, false, true)
    fboBatch.shader = null
    fboBatch.setColor(1f, 1f, 1f, 1f)
  }

  override val type = PostProcessingSystem.PostProcessingEffectType.OVERLAY
  override fun destroyEffect() = Unit
  override val precedence = 1
}
