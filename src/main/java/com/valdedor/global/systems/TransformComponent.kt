/*
 * Fleks component holding an entity's x and y position, with methods to set, offset or zero both
 * values at once.
 */
package com.valdedor.global.systems

import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

class TransformComponent(var x: Float = 0f, var y: Float = 0f) :
    Component<TransformComponent> {

    /**
     * Returns the companion object, the type key used by lookups such as
     * entity[TransformComponent].
     */
    override fun type() = Companion

    fun setPosition(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    fun addPosition(x: Float, y: Float) {
        this.x += x
        this.y += y
    }

    fun reset() {
        x = 0f
        y = 0f
    }

    companion object : ComponentType<TransformComponent>()
}
