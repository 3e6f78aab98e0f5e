package com.valdedor.defence.systems.position

import com.valdedor.Events
import com.valdedor.fleks23.Entity
import com.valdedor.fleks23.IteratingSystem
import com.valdedor.fleks23.World
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad
class TileMapHoverPositionSystem : IteratingSystem(World.family { all(TileMapPositionComponent, TileMapHoverPositionComponent) }) {

    override fun onTickEntity(entity: Entity) {

    }

    init {
        // Moves every hover-tracking entity onto the hovered tile
        Events.Defence.TileMap.TILE_HOVER.register(handler = { event ->
            if (enabled) {
                with(family) {
                    forEach { entity ->
                        entity.configure {
                            // Every matching entity gets the same cell. Only grid coordinates
                            // change here; TileMapPositionSystem turns them into x/y on its next
                            // tick.
                            it[TileMapPositionComponent].set(event.gridX, event.gridY)
                        }
                    }
                }
            }
        })
    }
}
