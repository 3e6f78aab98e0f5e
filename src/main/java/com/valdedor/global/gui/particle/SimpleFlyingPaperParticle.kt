/*
 * A textured particle that spins, is thrown mostly upward and falls under strong gravity over a
 * three second life. act integrates rotation, position and velocity each frame. draw renders the
 * texture at the particle's alpha and then restores the batch alpha. initParticle passes the
 * texture and size on to the pooled copy before the base fields are copied.
 */
package com.valdedor.global.gui.particle

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.ValdeDor.Companion.RANDOM
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo

open class SimpleFlyingPaperParticle(var textureRegion: TextureRegion? = null) : Particle() {

    private val sizeProperty = PixelProperty(256) relativeTo PixelProperty(1080)

    init {
        age = 0f
        gravity = 2000f
        maxAge = 3f
        speed = 600f

        this.setPosition(this.x, this.y)
        setRandomRotation()
        setRandomAngularRotationVelocity()
        setRandomVelocity()
    }

    override fun setRandomVelocity() {
        // The vertical factor lies in -0.2..1.0, so with speed 600 vy lies in -120..600 while vx
        // lies in -600..600.
        velocity.set(
            ((RANDOM.nextFloat() * 2f) - 1f) * speed,
            ((RANDOM.nextFloat() * 1.2f) - 0.2f) * speed
        )
    }

    override fun act(delta: Float) {
        age += delta
        // Scaling by 60 makes angularRotationVelocity the degrees turned per frame at 60 frames
        // per second.
        super.rotateBy(angularRotationVelocity * delta * 60f)
        super.moveBy(velocity.x * delta, velocity.y * delta)
        // Gravity lowers vy after the move. With gravity 2000 and a starting vy of 600, the
        // particle peaks after about 0.3 seconds.
        velocity.y -= gravity * delta

        super.act(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        val width = super.getWidth()
        val height = super.getHeight()
        val batchColor = batch.color
        val previousAlpha = batchColor.a
        batchColor.a = alpha * parentAlpha
        batch.color = batchColor
        // The origin is the centre, so the texture rotates about its middle.
        batch.draw(textureRegion, super.getX(), super.getY(), width * 0.5f, height * 0.5f, width, height, 1f, 1f, super.getRotation())
        // Alpha is set back to the batch's earlier alpha.
        batchColor.a = previousAlpha
        batch.color = batchColor

        super.draw(batch, parentAlpha)
    }

    override fun initParticle(particle: Particle): Particle {
        // Only the texture needs a type check, because the other state is copied in
        // Particle.initParticle.
        if (particle is SimpleFlyingPaperParticle)
            particle.textureRegion = this.textureRegion
        val size = this.sizeProperty()
        particle.setSize(size, size)
        return super.initParticle(particle)
    }
}
