/*
 * Appends the single enemy closest to the building's shooting origin, or nothing when the input is
 * empty.
 */
package com.valdedor.defence.gui.buildings.targetpipeline

import com.badlogic.gdx.math.Vector2
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.enemy.EnemyElement

class TargetNearestFilter : TargetFilter {
    private val distanceVector = Vector2()

    override fun filter(
        buildingElement: BuildingElement,
        enemyElements: Collection<EnemyElement>,
        result: MutableCollection<EnemyElement>
    ) {
        val css = buildingElement.css()
        // The origin is taken from the css margin values alone, not the building's position, and
        // is compared with each enemy's x and y.
        val originX = css.marginLeft!!()
        val originY = css.marginBottom!!()

        var bestDistance = Float.MAX_VALUE
        var closestEnemy: EnemyElement? = null
        for (enemy in enemyElements) {
            val distance = distanceVector.set(enemy.x, enemy.y).sub(originX, originY).len()
            // Strict less-than keeps the first enemy on equal distances.
            if (distance < bestDistance) {
                bestDistance = distance
                closestEnemy = enemy
            }
        }

        closestEnemy?.let { result.add(it) }
    }
}
