package com.valdedor.defence.systems

import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World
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
