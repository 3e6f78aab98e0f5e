/*
 * This placement action handles square buildings whose footprint is buildingSize tiles per side.
 * isAllowedOnTile first tests the whole footprint with plain reads, then binds the anchor tile's
 * building and tile-ID states inside the given state interface so the result re-evaluates when
 * either changes. Once a placement is accepted, onTilePlaceAction plays the placement sound and
 * hands the grid position to the supplied factory, which returns the new building element. The
 * placing time is fixed at half a second, and allowed tiles are always highlighted.
 */
package com.valdedor.defence.gui.buildings

import com.valdedor.defence.model.BuildingPlaceAction
import com.valdedor.defence.tilemap.MapTileIDs
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.github.quillraven.fleks.World
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.ui.rx.StateInterface

open class BuildingPlacementAction(

    override val buildingSize: Int,

    private val createBuildingEntity: (gridX: Int, gridY: Int) -> BuildingElement

) : BuildingPlaceAction {

    override fun onTilePlaceAction(
        world: World,
        gridX: Int,
        gridY: Int,
        tileMapModel: TileMapModel?,
        tileModel: RXMapTileModel?
    ): BuildingElement {
        SoundSystem.playFirstSound(SoundSystem.SoundType.BUILDING_PLACED)

        return createBuildingEntity(gridX, gridY)
    }

    override fun isAllowedOnTile(stateInterface: StateInterface, tileModel: RXMapTileModel, tileMap: TileMapModel): Boolean = with(stateInterface) {
        // The footprint check uses get() only, so it creates no bindings, and a failure here
        // returns false without subscribing to anything.
        if (!tileMap.canPlaceBuilding(tileModel.xState.get(), tileModel.yState.get(), buildingSize)) {
            false
        } else {
            // both states are bound so changes of either one re-evaluate the check
            val noBuildingAttached = tileModel.attachedBuilding.bind() == null
            val notOnWay = tileModel.tileIDState.bind() != MapTileIDs.Way
            val x = tileModel.xState.get()
            // Columns 0 and 8 are rejected for the anchor tile even when the footprint check has
            // passed.
            x != 0 &&
                    x != 8 &&
                    noBuildingAttached &&
                    notOnWay
        }
    }

    /**
     * The loop walks size × size tiles upward from (x, y) and returns false at the first failing
     * tile. For example, size 2 at (3, 4) checks (3,4), (3,5), (4,4) and (4,5).
     */
    private fun TileMapModel.canPlaceBuilding(x: Int, y: Int, size: Int): Boolean {
        (x until (x + size)).forEach { xPos ->
            (y until (y + size)).forEach { yPos ->
                val tile = get(xPos, yPos)
                when {
                    // A null tile means the footprint extends past the map, so placement is
                    // refused.
                    tile == null -> return false

                    !tile.editable.get() -> return false

                    tile.attachedBuilding.get() != null -> return false

                    tile.tileIDState.get() == MapTileIDs.Way -> return false

                    isTileOnLeftEdge(tile) || isTileOnRightEdge(tile) -> return false

                }
            }
        }
        return true
    }

    override fun placingTime(): Float = 0.5f

    override fun showAllowedTiles(): Boolean = true

}
