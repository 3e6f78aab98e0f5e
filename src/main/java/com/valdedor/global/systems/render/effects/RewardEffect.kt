/*
 * Endless overlay that tints the frame orange through the reward shader, with a progress uniform
 * cycling from 0 to 1.
 */
package com.valdedor.global.systems.render.effects

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.utils.Utils

open class RewardEffect : BaseEffect() {

  companion object {
    val rewardShader = Utils.assetManager.get<ShaderProgram>("shaders/reward.vert")
  }

  var time = 0f

  override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
    super.applyEffect(fboBatch, frameTexture, delta)
    // Advancing 0.02 per second makes a full cycle take 50 seconds; subtracting 1 wraps 1.01 to
    // 0.01.
    time += delta * 0.02f
    if(time > 1f) {
      time -= 1f
    }
    // The previous shader is restored afterwards rather than reset to null.
    val previousShader = fboBatch.shader
    fboBatch.shader = rewardShader
    // Uniforms are set after the assignment because the batch binds the program on assignment
    // while drawing, and setUniformf acts on the bound program.
    rewardShader.setUniformf("u_percent", time)
    rewardShader.setUniformf("u_centerPointX", 0.5f)
    rewardShader.setUniformf("u_centerPointY", 0.5f)
    fboBatch.setColor(Color.ORANGE)
    fboBatch.draw(frameTexture, 0f, 0f, frameTexture.width.toFloat(), frameTexture.height.toFloat(), 0, 0, frameTexture.width, frameTexture.height, false, true)
    fboBatch.setColor(Color.WHITE)
    fboBatch.shader = previousShader
  }

  override val type = PostProcessingSystem.PostProcessingEffectType.OVERLAY
  override fun destroyEffect() = Unit
  /**
   * timeLeft still counts down in the base class but is ignored, so the effect is never removed.
   */
  override fun effectIsOver() = false
  override val precedence = 1
}
