/*
 * Fleks component that records which DefenceShopType a building entity was made from; the value
 * cannot change after construction.
 */
package com.valdedor.defence.systems

import com.valdedor.defence.gui.buildings.DefenceShopType
import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

class SaveBuildingComponent(val defenceShopType: DefenceShopType) : Component<SaveBuildingComponent> {
	override fun type() = SaveBuildingComponent

	companion object : ComponentType<SaveBuildingComponent>()
}
