package com.valdedor.defence.systems.target

import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

/**
 * find the farthest enemy and point me to it
 *
 * precondition:  [AttackRangeComponent]
 */
class FarthestEnemyTargetComponent : Component<FarthestEnemyTargetComponent> {

    /**
     * The companion object is the ComponentType key, so every instance reports the same type.
     */
    override fun type() = FarthestEnemyTargetComponent

    companion object : ComponentType<FarthestEnemyTargetComponent>()
}
