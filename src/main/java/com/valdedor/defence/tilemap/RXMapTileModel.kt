package com.valdedor.defence.tilemap

import com.badlogic.gdx.math.Vector2
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.SafeState

class RXMapTileModel(
    tileID: MapTileIDs,
    tileMapType: TileMapTypes
) {

    val xState = SafeState(0)
    val yState = SafeState(0)
    val tileIDState = SafeState(tileID)
    val tileMapTypeState = SafeState(tileMapType)
    val editable = SafeState(true)
    val isDebugWayVisible = SafeState(false)
    val attachedBuilding: NullableState<BuildingElement> = NullableState()
    val fabricEffectDamage: SafeState<Double> = SafeState(0.0)

    /**
     * Sets the position in the usual [x,y] coordinate notation.
     */
    fun setPosition(x: Int, y: Int) {
        xState.set(x)
        yState.set(y)
    }

    /**
     * @param center if true the cord in the center of the tile will be given back,
     * otherwise the cord shifted back by half a tile.
     */
    fun toScene2DCords(inputVector: Vector2, center: Boolean = true): Vector2 {
        val tileSize = TileMapComponent.TILE_SIZE()
        val centerModifcationValue = if (center) tileSize / 2f else 0f
        // Only x is shifted back half a tile. With tile size 32 and tile (2,3), center gives
        // (64,112), otherwise (48,96).
        val x = (xState.get().toFloat() * tileSize) - (tileSize / 2f) + centerModifcationValue
        val y = yState.get().toFloat() * tileSize + centerModifcationValue
        // Writes into inputVector and returns it, so callers can reuse one vector.
        return inputVector.set(x, y)
    }

    fun copy(): RXMapTileModel {
        // The copy keeps the id, map type, position and debug flag. editable, attachedBuilding and
        // fabricEffectDamage start at their defaults.
        val new = RXMapTileModel(tileIDState.get(), tileMapTypeState.get())
        new.xState.set(xState.get())
        new.yState.set(yState.get())
        new.isDebugWayVisible.set(isDebugWayVisible.get())
        return new
    }
}
