package com.valdedor.defence.gui.buildings.targetpipeline

import com.badlogic.gdx.math.Vector2
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.enemy.EnemyElement

/**
 * Filters run in the given order, each narrowing the previous output. With no filters, every
 * targetable enemy survives.
 */
class TargetFilterPipeline(private vararg val filters: TargetFilter) {
    private val targetCollection1 = ArrayList<EnemyElement>()
    private val targetCollection2 = ArrayList<EnemyElement>()
    private val distanceVector = Vector2()

    /**
     * The same instance is returned on every call, so callers must read it before calling
     * filterTarget again.
     */
    private val filterResult = FilterResult()

    fun filterTarget(buildingElement: BuildingElement, enemyElements: Collection<EnemyElement>): FilterResult {
        targetCollection1.clear()
        for (enemy in enemyElements) {
            if (!enemy.isTargetable()) {
                continue
            }

            targetCollection1.add(enemy)
        }

        for (filter in filters) {
            // targetCollection2 is always empty here, because it is cleared after each filter.
            filter.filter(buildingElement, targetCollection1, targetCollection2)

            // Copy the result into the first collection to let the next filter operate on the result from the previous filter.
            targetCollection1.clear()
            targetCollection1.addAll(targetCollection2)
            targetCollection2.clear()
        }

        return if (targetCollection1.isEmpty()) {
            filterResult.reset()
        } else {
            // The first remaining enemy becomes the target, so the last filter's ordering decides
            // which one wins.
            val targetEnemy = targetCollection1[0]

            // Calculate the nearest angle for the building element to point with its turret (shooting origin)
            val css = buildingElement.css()
            val originX = css.marginLeft!!()
            val originY = css.marginBottom!!()
            distanceVector.set(targetEnemy.x, targetEnemy.y).sub(originX, originY)
            distanceVector.len()

            // Store the results and return the data object
            filterResult.enemyElement = targetEnemy
            // Angle in degrees from the margin origin to the enemy position, measured
            // counter-clockwise from the positive x axis.
            filterResult.nearestAngleDeg = distanceVector.angleDeg()
            filterResult
        }
    }
}
