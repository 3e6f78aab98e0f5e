/*
 * Toggles a tile between Way and Grass instead of placing a building, copies the new ID down the
 * column for tiles with y at most 3, then runs the map creator's way-border calculation. Only
 * tiles whose x is neither 0 nor 8 are accepted.
 */
package com.valdedor.defence.gui.buildings.replacetile

import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.model.BuildingPlaceAction
import com.valdedor.defence.systems.mapcreator.MapCreatorSystem
import com.valdedor.defence.tilemap.MapTileIDs
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.github.quillraven.fleks.World
import com.valdedor.scene2d_rx.ui.rx.StateInterface

class TileReplacementAction : BuildingPlaceAction {
    override fun isAllowedOnTile(stateInterface: StateInterface, tileModel: RXMapTileModel, tileMap: TileMapModel): Boolean {
        val x = tileModel.xState.get()
        return x != 0 && x != 8
    }

    override fun showAllowedTiles(): Boolean = false

    override val buildingSize: Int = 1

    override fun onTilePlaceAction(world: World, gridX: Int, gridY: Int, tileMapModel: TileMapModel?, tileModel: RXMapTileModel?): BuildingElement? {
        tileModel?.run {
            val newState = if (tileIDState.get() != MapTileIDs.Way) MapTileIDs.Way else MapTileIDs.Grass
            tileIDState.set(newState)
            // Tiles in rows 0..3 also apply the new state to every lower row of the same column
            val y = yState.get()
            if (y <= 3) {
                val x = xState.get()
                // The range starts at y itself, so the tapped tile is set again along with rows
                // y-1 to 0; for y = 2 that is rows 2, 1 and 0.
                for (i in y downTo 0) {
                    tileMapModel?.get(x, i)?.tileIDState?.set(newState)
                }
            }

            val mapCreatorSystem = world.inject<MapCreatorSystem>()
            if (tileMapModel != null) {
                // Runs after every tile ID change so the calculation sees the final column.
                mapCreatorSystem.calculateWayBorders(tileMapModel)
            }
        }

        return null
    }

    override fun placingTime(): Float = 0.2f
}
