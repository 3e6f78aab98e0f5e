/*
 * A base scene element for a placed tower that keeps its grid position in reactive state and holds
 * a per-instance copy of its type's stats. The research damage bonus is applied to those stats
 * when the element is constructed. Subclasses draw themselves through renderBuilding, which the
 * constructor registers as the Div's init action. The tile map arrives later through
 * setTileMapModel, and it must be set before expectedZIndex or getWayTilesInRange run, because
 * both dereference it with !!.
 */
package com.valdedor.defence.gui.buildings

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.TileMapZIndex
import com.valdedor.defence.tilemap.MapTileIDs
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.setInit

abstract class BuildingElement(

    val type: BuildingType,
    gridX: Int,
    gridY: Int

) : Div(), TileMapZIndex {

    protected var tileMapModel: TileMapModel? = null

    internal open fun setTileMapModel(tileMapModel: TileMapModel) { this.tileMapModel = tileMapModel }

    /**
     * The stats are copied so that scaling damage below changes only this building and not the
     * defaults shared by every building of its type.
     */
    val stats = type.defaultStats.copy()
    val gridXState = SafeState(gridX)
    val gridYState = SafeState(gridY)

    /**
     * Rows higher on the map get a lower z index. For example, with map height 10 and gridY 3 the
     * index is 7.
     */
    override val expectedZIndex: Int get() = tileMapModel!!.height - gridYState.get()

    init {
        // each bought research upgrade adds 10% damage
        stats.damage *= type.researchCard.boughtAmount.get().run { (toLong() * 10 + 100.0) / 100.0 }

        setInit { this@BuildingElement.renderBuilding() }
    }

    abstract fun Div.renderBuilding()

    private val tilesBuildOn = ArrayList<RXMapTileModel>()
    internal open fun addBuildOnTile(tile: RXMapTileModel) {
        tilesBuildOn.add(tile)
    }

    @Deprecated("it's a not loesung")
    protected val fabricEffectDamage: Double
        get() {
            return tilesBuildOn.sumOf { it.fabricEffectDamage.get().toDouble() }
        }

    /**
     * The footprint is a square of buildingSize tiles whose lower corner is at gridX, gridY, and
     * its upper bounds are exclusive. For example, size 2 at (4, 5) covers x 4 to 5 and y 5 to 6.
     */
    fun isTileUnderBuilding(tile: RXMapTileModel): Boolean {
        val tileX = tile.xState.get()
        val tileY = tile.yState.get()

        val gridX = gridXState.get()
        val gridY = gridYState.get()

        val buildingSize = type.type.buildingPlaceAction.buildingSize

        return tileX >= gridX && tileX < (gridX + buildingSize)
                && tileY >= gridY && tileY < (gridY + buildingSize)
    }

    /**
     * The result is PDS times the number of way tiles in range, divided by speed. For example, PDS
     * 2, 6 tiles and speed 3 give 4.0. Because the division is done in Float, a speed of 0 yields
     * Infinity.
     */
    fun getTotalDamageToEnemySpeed(speed: Float): Double {
        val ticksPerSecond = stats.PDS
        val wayLength = getWayTilesInRange().size

        return ticksPerSecond * (wayLength / speed)
    }

    fun getWayTilesInRange(): List<RXMapTileModel> {
        val tileSize = TileMapComponent.TILE_SIZE()
        // The two half-tile terms on x cancel out, so x stays at gridX * tileSize, while y is
        // moved up by half a tile.
        val scene2dX = gridXState.bind(this).toFloat() * tileSize - tileSize / 2f + tileSize / 2f
        val scene2dY = gridYState.bind(this).toFloat() * tileSize + tileSize / 2f
        // stats.range is measured in tiles and is converted to scene2d units so it can be compared
        // with the vector length below.
        val range = tileSize * stats.range


        val waysInRange = mutableListOf<RXMapTileModel>()

        tileMapModel!!.forEach { _x, _y, tileModel ->
            if(tileModel.tileIDState.get() == MapTileIDs.Way) {
                // A pooled vector is reused for each way tile instead of allocating a new one, and
                // it is returned to the pool after the distance check.
                val pointInWorld = Pools.obtain(Vector2::class.java)
                tileModel.toScene2DCords(pointInWorld, true)

                pointInWorld.sub(scene2dX, scene2dY)

                if(pointInWorld.len() <= range) {
                    waysInRange += tileModel
                }
                Pools.free(pointInWorld)

            }

        }

        return waysInRange
    }
}
