/*
 * A scene2d group that simulates and draws pooled particles apart from its regular children.
 * spawnParticle fills the active list from a template or a Particles entry. Each act advances
 * every particle, returns finished ones to their pools, and then runs the group's own act and its
 * element logic. drawChildren draws the particles first and then the ordinary children.
 */
package com.valdedor.global.gui.particle

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

class ParticleElement : RXGroup() {

    /**
     * Particles are kept here rather than as actor children, so only this element's act and
     * drawChildren overrides touch them.
     */
    private val activeParticles = Array<Particle>()
    private val elementLogicArray = Array<ElementLogic<ParticleElement>>()

    init {
        transformOnRotationOnly = false
        isTransform = true
        // On init, a mobile media rule with fixed display is applied, and the temporary CssMedia
        // is then freed back to its pool.
        this.init = {
            val cssMedia = Pools.obtain(CssMedia::class.java)

            cssMedia.mobile {
                display = CssProperties.Display.Fixed
            }

            this.cssMedia.setMedia(cssMedia)
            this.cssMedia.calculateProperty()

            Pools.free(cssMedia)
        }
    }

    override fun reset() {
        super.reset()
        name = null
        this.clear()
    }

    /**
     * Every copy gets the same start position. An amount of zero or less spawns nothing.
     */
    fun spawnParticle(particle: Particle, x: Float, y: Float, amount: Int = 1) {
        for (i in 0 until amount) {
            val particleCopy = Particle.obtainParticle(particle)
            particleCopy.setPosition(x, y)

            activeParticles.add(particleCopy)
        }
    }

    fun spawnParticle(particle: Particles, x: Float, y: Float, amount: Int = 1) {
        for (i in 0 until amount) {
            val particleCopy = Particle.obtainParticle(particle)
            particleCopy.setPosition(x, y)

            activeParticles.add(particleCopy)
        }
    }

    override fun act(delta: Float) {
        activeParticles.forEach {
            it.act(delta)
        }

        // Finished particles are freed and removed in the same pass, so each one goes back to the
        // pool only once.
        activeParticles.removeAll {
            val isDeletable = it.isDeletable

            if (isDeletable)
                Pools.free(it)

            isDeletable
        }
        super.act(delta)

        elementLogicArray.forEach {
            it.processLogic(this, delta)
        }
    }

    override fun drawChildren(batch: Batch, parentAlpha: Float) {
        // Particles are drawn before the regular children, so those children appear on top.
        for (particle in activeParticles)
            particle.draw(batch, parentAlpha)
        super.drawChildren(batch, parentAlpha)
    }
}
