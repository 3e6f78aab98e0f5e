package com.valdedor.defence.systems

import com.valdedor.fleks23.Entity
import com.valdedor.fleks23.IteratingSystem
import com.valdedor.fleks23.World
import com.valdedor.global.systems.render.DefenceRenderComponent

/**
 * Processes every entity that has a DefenceRenderComponent.
 */
class BuildingHoverSystem : IteratingSystem(family = World.family {
	all (DefenceRenderComponent)
}) {
	init {
		family.additionalAddHooks.add { _, _ ->

		}
	}

	override fun onTickEntity(entity: Entity) {

	}
}
