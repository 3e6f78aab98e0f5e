package com.valdedor.defence.systems.position

import com.valdedor.fleks23.Component
import com.valdedor.fleks23.ComponentType

/**
 * Holds no data. Its presence alone makes an entity follow the hovered tile.
 */
class TileMapHoverPositionComponent : Component<TileMapHoverPositionComponent> {
    override fun type() = TileMapHoverPositionComponent

    companion object: ComponentType<TileMapHoverPositionComponent>()

}
