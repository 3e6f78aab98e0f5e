/*
 * Visits, in fixed steps of 0.2 seconds, every entity that has both a FarthestEnemyTargetComponent
 * and an AttackRangeComponent.
 */
package com.valdedor.defence.systems.target

import com.valdedor.defence.systems.AttackRangeComponent
import com.valdedor.defence.tilemap.TiledMapSystem
import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World

class FarthestEnemyTargetSystem : IteratingSystem(
    family = World.family { all(FarthestEnemyTargetComponent, AttackRangeComponent) },
    interval = Fixed(0.2F)
) {

    private lateinit var tiledMapSystem: TiledMapSystem
    private lateinit var targetSystem: TargetSystem

    override fun onTickEntity(entity: Entity) {
        // Inside the with block, this is the AttackRangeComponent type, so entity[this] looks up
        // that component on the ticked entity.
        with(AttackRangeComponent) {
            entity[this]
        }
    }
}
