/*
 * Holds an entity's grid cell, defaulting to (0, 0); set replaces both coordinates together, and
 * TileMapPositionSystem converts them to world coordinates.
 */
package com.valdedor.defence.systems.position

import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

class TileMapPositionComponent(
        var gridX: Int = 0,
        var gridY: Int = 0,
) : Component<TileMapPositionComponent> {
    override fun type() = TileMapPositionComponent

    fun set(gridX: Int, gridY: Int) {
        this.gridX = gridX
        this.gridY = gridY
    }

    companion object : ComponentType<TileMapPositionComponent>()

}
