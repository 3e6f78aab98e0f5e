/*
 * Fleks iterating system that visits each entity with a TargetComponent on every tick and reads
 * its isOnTarget flag.
 */
package com.valdedor.defence.systems.bullet

import com.valdedor.defence.systems.target.TargetComponent
import com.valdedor.defence.tilemap.TiledMapSystem
import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World

class BulletSystem : IteratingSystem(family = World.family {
	all(TargetComponent)
}) {
	private var tiledMapSystem: TiledMapSystem? = null

	// The family filter ensures a TargetComponent is present, so this lookup always finds one.
	override fun onTickEntity(entity: Entity) {

		entity[TargetComponent].isOnTarget
	}
}
