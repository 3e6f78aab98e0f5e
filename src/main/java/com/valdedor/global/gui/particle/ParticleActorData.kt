/*
 * Keeps particle templates by name and registers a reflection pool for each template's class that
 * holds at most 1000 free instances.
 */
package com.valdedor.global.gui.particle

import com.badlogic.gdx.utils.Pools
import com.badlogic.gdx.utils.ReflectionPool

class ParticleActorData {
    private val particleTypes = HashMap<String, Particle>()

    /**
     * Reusing a name replaces its template, and the pool for that class is replaced too.
     */
    fun <T : Particle> loadParticle(name: String, particle: T) {
        particleTypes[name] = particle

        Pools.set(particle.javaClass, ReflectionPool(particle.javaClass, 4, 1000))
    }
}
