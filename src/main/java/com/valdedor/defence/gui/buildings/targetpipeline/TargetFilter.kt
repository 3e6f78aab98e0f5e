/*
 * One pipeline stage: reads candidate enemies for a building and appends those it keeps to result.
 */
package com.valdedor.defence.gui.buildings.targetpipeline

import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.enemy.EnemyElement

interface TargetFilter {
    fun filter(
        buildingElement: BuildingElement,
        enemyElements: Collection<EnemyElement>,
        result: MutableCollection<EnemyElement>
    )
}
