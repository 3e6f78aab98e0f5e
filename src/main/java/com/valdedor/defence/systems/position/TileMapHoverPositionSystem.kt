/*
 * Moves entities to the hovered tile from inside a listener registered at construction rather than
 * in the tick, which is empty. TileMapPositionSystem then turns the stored grid cell into a
 * transform position.
 */
package com.valdedor.defence.systems.position

import com.valdedor.Events
import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad
class TileMapHoverPositionSystem : IteratingSystem(World.family { all(TileMapPositionComponent, TileMapHoverPositionComponent) }) {

    override fun onTickEntity(entity: Entity) {

    }

    init {
        // Moves every hover-tracking entity onto the hovered tile
        Events.Defence.TileMap.TILE_HOVER.register(listener = { event ->
            if (enabled) {
                with(family) {
                    forEach { entity ->
                        entity.configure {
                            it[TileMapPositionComponent].set(event.gridX, event.gridY)
                        }
                    }
                }
            }
        })
    }
}
