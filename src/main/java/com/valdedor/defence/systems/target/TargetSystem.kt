/*
 * Visits every entity that has a TargetComponent on each tick, and returns early for any entity
 * whose target is null.
 */
package com.valdedor.defence.systems.target

import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World

class TargetSystem : IteratingSystem(
    family = World.family { all(TargetComponent) },
) {

    override fun onTickEntity(entity: Entity) {
        with(TargetComponent) {
            val target = entity[this].target ?: return

        }
    }

}
