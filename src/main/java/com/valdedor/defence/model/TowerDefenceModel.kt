/*
 * Shared reactive state for the tower defence screen: the current mode, the chosen shop item, the
 * selected building entity on the map, treasure health and a loss counter.
 */
package com.valdedor.defence.model

import com.valdedor.defence.gui.buildings.DefenceShopType
import com.github.quillraven.fleks.Entity
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.SafeState

class TowerDefenceModel {

	var towerDefenceMode: SafeState<TowerDefenceMode> = SafeState(TowerDefenceMode.Play)

	val selectedDefenceShopElement = NullableState<DefenceShopType>()

	val tileMapSelectedBuilding = NullableState<Entity>()

	companion object {
		const val MAX_TREASURE_HEALTH = 100
	}

	/**
	 * Starts at MAX_TREASURE_HEALTH, which is 100.
	 */
	val treasureHeath = SafeState(MAX_TREASURE_HEALTH)
	val loosesInRow = SafeState(0)
}
