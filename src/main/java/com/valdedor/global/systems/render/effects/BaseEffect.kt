/*
 * Gives effects a countdown: initEffect sets one second, each applyEffect subtracts the frame
 * delta, and the effect is over once timeLeft reaches zero or below.
 */
package com.valdedor.global.systems.render.effects

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.valdedor.global.systems.render.PostProcessingSystem

abstract class BaseEffect : PostProcessingSystem.PostProcessingEffect {

  internal var timeLeft = 1f

  override fun initEffect() {
    timeLeft = 1f
  }

  override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
    timeLeft -= delta
  }

  override fun effectIsOver() = timeLeft <= 0f
}
