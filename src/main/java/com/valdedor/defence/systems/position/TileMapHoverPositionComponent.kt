/*
 * Marker component with no data; an entity carrying it alongside TileMapPositionComponent has its
 * grid cell moved to the tile under hover events.
 */
package com.valdedor.defence.systems.position

import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

class TileMapHoverPositionComponent : Component<TileMapHoverPositionComponent> {
    override fun type() = TileMapHoverPositionComponent

    companion object: ComponentType<TileMapHoverPositionComponent>()

}
