package com.valdedor.defence.systems.target

import com.badlogic.gdx.math.Vector2
import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType
import com.github.quillraven.fleks.Entity

/**
 * @property target the entity to aim at
 * @property direction In order to get the Angle for the Rotation run:
 *      [com.badlogic.gdx.math.Vector2.angleDeg]. You have to add 90 degree
 * @property isOnTarget whether the target has been reached
 */
class TargetComponent(
    var target: Entity? = null,
    val direction: Vector2 = Vector2(),
    var isOnTarget: Boolean = false

) : Component<TargetComponent> {

    override fun type() = TargetComponent

    /**
     * direction is a val and is zeroed in place, so anyone holding that Vector2 also sees it
     * cleared.
     */
    fun reset() {
        target = null
        direction.setZero()
        isOnTarget = false
    }

    companion object : ComponentType<TargetComponent>()

}
