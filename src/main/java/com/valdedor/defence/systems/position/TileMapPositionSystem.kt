/*
 * Each tick writes every entity's grid cell into its TransformComponent, scaled by the tile size
 * fetched from TileMapComponent once per entity.
 */
package com.valdedor.defence.systems.position

import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.systems.TransformComponent
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad
class TileMapPositionSystem : IteratingSystem(World.family { all(TileMapPositionComponent, TransformComponent) }) {

    override fun onTickEntity(entity: Entity) {
        val tileSize = TileMapComponent.TILE_SIZE()
        with(entity) {
            val tileMapPositionComponent = entity[TileMapPositionComponent]
            val transformComponent = entity[TransformComponent]
            // With tileSize 16, gridX 3 gives 48 - 8 = 40, shifted back half a tile; gridY 2 gives
            // 32 with no such shift.
            transformComponent.x = tileMapPositionComponent.gridX * tileSize - tileSize / 2f
            transformComponent.y = tileMapPositionComponent.gridY * tileSize
        }
    }
}
