/*
 * Contract for a building the player can place: it decides which tiles accept it and builds its
 * BuildingElement in the ECS world at a grid cell. It also reports placement time, footprint size
 * and whether allowed tiles are highlighted.
 */
package com.valdedor.defence.model

import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.github.quillraven.fleks.World
import com.valdedor.scene2d_rx.ui.rx.StateInterface

interface BuildingPlaceAction {

	fun isAllowedOnTile(stateInterface: StateInterface, tileModel: RXMapTileModel, tileMap: TileMapModel): Boolean

	/**
	 * Unlike isAllowedOnTile, both map arguments may be null here, and the result may be null.
	 */
	fun onTilePlaceAction(world: World, gridX: Int, gridY: Int, tileMapModel: TileMapModel?, tileModel: RXMapTileModel?): BuildingElement?

	fun placingTime(): Float

	fun showAllowedTiles(): Boolean

	val buildingSize: Int
}
