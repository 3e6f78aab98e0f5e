/*
 * Red vignette that never reports itself over, so it stays in the chain; its visibility is driven
 * by setDamagePercentage.
 */
package com.valdedor.global.systems.render.effects

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch

class DamageVignetteEffect : VignetteEffect() {

  var color: Color = Color(1f, 0f, 0f, 0f)

  /**
   * Values below 0.5 hide the vignette: 0.7 gives alpha 0.7, while 0.4 gives 0.
   */
  infix fun setDamagePercentage(percentageDamage: Float) {
    if (percentageDamage >= 0.5) {
      this.color.a = percentageDamage
    } else {
      this.color.a = 0F
    }
  }


  override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
    fboBatch.setColor(color)
    super.applyEffect(fboBatch, frameTexture, delta)
    // Resetting to white keeps the tint from leaking into later effects.
    fboBatch.setColor(Color.WHITE)
  }

  override fun effectIsOver() = false

}
