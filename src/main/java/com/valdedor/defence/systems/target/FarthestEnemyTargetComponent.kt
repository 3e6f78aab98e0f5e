package com.valdedor.defence.systems.target

import com.valdedor.fleks23.Component
import com.valdedor.fleks23.ComponentType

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
