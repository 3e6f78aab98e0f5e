/*
 * Base for pooled scene2d particles. It holds age, lifetime, gravity, speed and velocity, and a
 * template instance copies these into a pooled instance through initParticle. The companion
 * obtains that instance from the libGDX pool registered for the template's runtime class.
 * Subclasses move the particle in act, and a holder removes it once isDeletable turns true.
 */
package com.valdedor.global.gui.particle

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Pool.Poolable
import com.badlogic.gdx.utils.Pools
import com.badlogic.gdx.utils.ReflectionPool
import com.valdedor.ValdeDor.Companion.RANDOM

abstract class Particle : Actor(), Poolable {

    var age = 0f
    var maxAge = 0.8f
    var gravity = 0f
    var speed = 0f
    var angularRotationVelocity = 0f
    val velocity = Vector2()

    open fun setRandomRotation() {
        super.setRotation(RANDOM.nextFloat() * MathUtils.PI)
    }

    fun setRandomAngularRotationVelocity(){
        // Gives a value in -10..10.
        angularRotationVelocity = ((RANDOM.nextFloat() * 2f) - 1f) * 10f
    }

    open fun setRandomVelocity(){
        velocity.set(
            ((RANDOM.nextFloat() * 2f) - 1f) * speed,
            ((RANDOM.nextFloat() * 2f) - 1f) * speed
        )
    }

    var alpha: Float = 1f

    val isDeletable get() = age >= maxAge

    open fun initParticle(particle: Particle): Particle {
        particle.speed = this.speed
        particle.gravity = this.gravity
        particle.angularRotationVelocity = this.angularRotationVelocity
        particle.velocity.set(this.velocity)
        // Age is copied as well, so a template whose age is already at or past maxAge yields a
        // particle that is deletable at once.
        particle.age = this.age
        particle.alpha = this.alpha
        particle.maxAge = this.maxAge
        setRandomRotation()
        setRandomAngularRotationVelocity()
        setRandomVelocity()
        return particle
    }

    /**
     * Restores the same defaults the fields start with, so a freed particle taken from the pool
     * again starts as if newly built. clear() also drops the actor's actions and listeners.
     */
    override fun reset() {
        clear()
        speed = 0f
        gravity = 0f
        angularRotationVelocity = 0f
        velocity.setZero()
        age = 0f
        alpha = 1f
        maxAge = 0.8f
    }

    companion object {
        fun obtainParticle(particle: Particle): Particle {
            // Pools.obtain uses the pool for the template's runtime class, and libGDX creates one
            // on demand if loadParticle was not called first.
            val pooledParticle = Pools.obtain(particle.javaClass)
            return particle.initParticle(pooledParticle)
        }

        fun obtainParticle(particles: Particles): Particle {
            val particle = particles.particle
            val pooledParticle = Pools.obtain(particle.javaClass)
            return particle.initParticle(pooledParticle)
        }

        fun loadParticle(particle: Particle) {
            // The pool starts with capacity 4 and keeps at most 300 free instances.
            Pools.set(particle.javaClass, ReflectionPool(particle.javaClass, 4, 300))
        }
    }
}
