package com.valdedor.defence.systems.target

import com.valdedor.fleks23.Entity
import com.valdedor.fleks23.IteratingSystem
import com.valdedor.fleks23.World

class TargetSystem : IteratingSystem(
    family = World.family { all(TargetComponent) },
) {

    override fun onTickEntity(entity: Entity) {
        with(TargetComponent) {
            // Entities without a target are skipped for this tick.
            val target = entity[this].target ?: return

        }
    }

}
