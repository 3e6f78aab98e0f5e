/*
 * Fleks iterating system over entities with a TransformComponent; it starts disabled, holds a
 * TiledMapSystem reference, and its per-entity tick has an empty body.
 */
package com.valdedor.defence.systems.movement

import com.valdedor.defence.tilemap.TiledMapSystem
import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.systems.TransformComponent
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad
class TileMovementSystem : IteratingSystem(World.family { all(TransformComponent) }, enabled = false) {
    lateinit var tiledMapSystem: TiledMapSystem

    override fun onTickEntity(entity: Entity) {

    }

    var i = 0
}
