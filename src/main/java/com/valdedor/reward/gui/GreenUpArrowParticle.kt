/*
 * A green arrow particle that drifts upward. Each arrow is sized, placed at a jittered position
 * and given a small straight-up velocity, and it fades out linearly over its maxAge.
 */
package com.valdedor.reward.gui

import com.valdedor.ValdeDor
import com.valdedor.global.gui.particle.Particle
import com.valdedor.global.gui.particle.SimpleFlyingPaperParticle
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.RelativeToWidthProperty
import com.valdedor.utils.Utils

class GreenUpArrowParticle : SimpleFlyingPaperParticle(Utils.assetManager.getAsyncAtlasRegion("green_arrow_up")) {
  /**
   * These are invoked in initParticle to size each particle, and the height value is double the
   * width value.
   */
  private val sizeWidth: RelativeToWidthProperty = PixelProperty(100f).relativeTo(PixelProperty(1080f))
  private val sizeHeight: RelativeToWidthProperty = PixelProperty(200f).relativeTo(PixelProperty(1080f))
  private val spreadX: RelativeToWidthProperty = PixelProperty(150f).relativeTo(PixelProperty(1080f))

  init {
    maxAge = 2.65f
    gravity = -50f
    alpha = 1f
    speed = 250f
  }

  /**
   * Every placement, including one made by the base class, is followed by a random jitter.
   */
  override fun setPosition(x: Float, y: Float) {
    super.setPosition(x, y)
    setRandomPosition()
  }

  // Jitters the current position by up to 150 units in each direction
  fun setRandomPosition() {
    val nextXStart: Float = ValdeDor.RANDOM.nextFloat() * 2 - 1
    val nextYStart: Float = ValdeDor.RANDOM.nextFloat() * 2 - 1
    x += nextXStart * 150f
    y += nextYStart * 150f
  }

  /**
   * Rotation is ignored, which keeps the arrows upright.
   */
  override fun rotateBy(amountInDegrees: Float) {
    // no op
  }

  override fun setRandomRotation() {
    // no op
  }

  override fun setRandomVelocity() {
    // This takes the smaller of 0.25 and a random value. A draw of 0.8 gives 0.25, which is an
    // upward speed of 62.5; roughly three quarters of particles hit that cap.
    val nextFloat: Float = 0.25f.coerceAtMost(ValdeDor.RANDOM.nextFloat())
    velocity.set(0f, nextFloat * speed)
  }

  override fun act(delta: Float) {
    // The fade is linear, for example 0.5 at age 1.325. It is set before super.act, so it uses the
    // age from before this step.
    alpha = (maxAge - age) / maxAge
    super.act(delta)
  }

  override fun initParticle(particle: Particle): Particle {
    super.initParticle(particle)
    particle.setSize(sizeWidth(), sizeHeight())
    setRandomPosition()
    return particle
  }

}
