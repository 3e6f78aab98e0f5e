/*
 * Fleks iterating system over every entity that has a TransformComponent; on each entity's tick it
 * looks up that entity's transform.
 */
package com.valdedor.global.systems

import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World.Companion.family
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad
class TransformSystem : IteratingSystem(family { all(TransformComponent) }) {

    override fun onTickEntity(entity: Entity) {
        val transformComponent = entity[TransformComponent]
    }
}
