/*
 * Keeps enemies within the building's range stat, counted in tiles and scaled by tile size, from
 * its margin-shifted center.
 */
package com.valdedor.defence.gui.buildings.targetpipeline

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Align
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.enemy.EnemyElement
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.x
import com.valdedor.scene2d_rx.ui.rx.y

class RangeTargetFilter : TargetFilter {
    /**
     * Reused for every distance so no vector is allocated per enemy.
     */
    private val distanceVector = Vector2()

    override fun filter(
        buildingElement: BuildingElement,
        enemyElements: Collection<EnemyElement>,
        result: MutableCollection<EnemyElement>
    ) {
        // Calculate the building's shooting origin
        val buildingElementRX = buildingElement as RXElement
        val buildingX = buildingElementRX.x
        val buildingY = buildingElementRX.y
        // The margins are added before reading the center and the original x and y are restored
        // after, so the building does not stay moved; with x = 100, marginLeft = 8 and width 32,
        // center x is 108 + 16 = 124.
        buildingElementRX.x += buildingElementRX.marginLeft
        buildingElementRX.y += buildingElementRX.marginBottom

        val buildingCenterX = buildingElement.getX(Align.center)
        val buildingCenterY = buildingElement.getY(Align.center)

        buildingElementRX.x = buildingX
        buildingElementRX.y = buildingY

        for (enemy in enemyElements) {
            // Check if enemy is in the range
            val enemyCenterX = enemy.x
            val enemyCenterY = enemy.getY(Align.center)
            val buildingToEnemy = distanceVector.set(enemyCenterX, enemyCenterY).sub(buildingCenterX, buildingCenterY)
            // Inclusive check; with range 3 and a tile size of 32, enemies up to 96 pixels away
            // are kept.
            if (buildingToEnemy.len() <= buildingElement.stats.range * TileMapComponent.TILE_SIZE()) {
                result.add(enemy)
            }
        }
    }
}
