package com.valdedor.defence.systems

import com.valdedor.defence.gui.buildings.DefenceShopType
import com.valdedor.fleks23.Component
import com.valdedor.fleks23.ComponentType

/**
 * Records the shop type an entity came from, which is fixed when the component is created.
 */
class SaveBuildingComponent(val defenceShopType: DefenceShopType) : Component<SaveBuildingComponent> {
	override fun type() = SaveBuildingComponent

	companion object : ComponentType<SaveBuildingComponent>()
}
