/*
 * Keeps only enemies whose runtime class equals the given class, falling back to every input enemy
 * when none match.
 */
package com.valdedor.defence.gui.buildings.targetpipeline

import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.enemy.EnemyElement
import kotlin.reflect.KClass

class EnemyPrioritizationTargetFilter(val prioritizedEnemy: KClass<out EnemyElement>) : TargetFilter {
    override fun filter(
        buildingElement: BuildingElement,
        enemyElements: Collection<EnemyElement>,
        result: MutableCollection<EnemyElement>
    ) {
        // The fallback check assumes result arrives empty.
        for (enemyElement in enemyElements) {
            // Exact class comparison, so subclasses of prioritizedEnemy are not kept.
            if (enemyElement::class == prioritizedEnemy) {
                result.add(enemyElement)
            }
        }

        // If no enemy of the wanted type were found, just add all enemies.
        if (result.isEmpty()) {
            result.addAll(enemyElements)
        }
    }
}
