/*
 * A particle that flies off in any direction and fades out linearly over a 1.65 second life, at a
 * size taken from backgroundSizeProperty.
 */
package com.valdedor.global.gui.particle

import com.valdedor.ValdeDor
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.utils.Utils

class BackgroundParticle : SimpleFlyingPaperParticle {
    private val backgroundSizeProperty = PixelProperty(100) relativeTo PixelProperty(1080)

    init {
        maxAge = 1.65f
        alpha = 1f
        gravity = 50f
        speed = 250f
    }

    constructor() : super()

    constructor(textureName: String) : super(Utils.assetManager.getAsyncAtlasRegion(textureName))

    /**
     * Unlike the parent's upward bias, both axes take a value in -speed..speed, so with speed 250
     * each component lies in -250..250.
     */
    override fun setRandomVelocity() {
        velocity.set(
            ((ValdeDor.RANDOM.nextFloat() * 2f) - 1f) * speed,
            ((ValdeDor.RANDOM.nextFloat() * 2f) - 1f) * speed
        )
    }

    override fun act(delta: Float) {
        // Alpha falls linearly. At age 0.825 with maxAge 1.65 it is 0.5. It is computed before
        // super.act advances age, so it uses the previous frame's age.
        alpha = ((maxAge - age) / maxAge)
        super.act(delta)
    }

    override fun initParticle(particle: Particle): Particle {
        // The parent's initParticle also sets a size, so setting this size afterwards lets it win.
        val size = backgroundSizeProperty()
        super.initParticle(particle)
        particle.setSize(size, size)
        return particle
    }

}
