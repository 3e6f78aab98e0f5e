/*
 * Fleks iterating system over entities with a DefenceRenderComponent. Because it implements
 * FamilyOnAdd, it is also told when an entity joins that family.
 */
package com.valdedor.defence.systems

import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.FamilyOnAdd
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.systems.render.DefenceRenderComponent

class BuildingHoverSystem : IteratingSystem(family = World.family {
	all (DefenceRenderComponent)
}), FamilyOnAdd {
	// the world calls this as the family's add hook
	override fun onAddEntity(entity: Entity) {

	}

	// Called once for each matching entity on every world update.
	override fun onTickEntity(entity: Entity) {

	}
}
