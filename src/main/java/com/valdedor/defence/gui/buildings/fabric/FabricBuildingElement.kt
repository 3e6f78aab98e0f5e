/*
 * Draws the Fabric building on the tile map and applies its area effect. renderBuilding places and
 * sizes the building's Div from the bound grid state. addBuildOnTile, after the base placement,
 * writes the building's damage stat into nearby eligible tiles.
 */
package com.valdedor.defence.gui.buildings.fabric

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.tilemap.MapTileIDs
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.elements.Div

class FabricBuildingElement(gridX: Int, gridY: Int)
    : BuildingElement(BuildingType.Fabric, gridX, gridY) {

    override fun Div.renderBuilding() {

        val tileSize = TileMapComponent.TILE_SIZE.invoke()
        // Binding the grid states ties the position to them; x is shifted left half a tile, so
        // tileSize 64 and gridX 3 give 3*64-32 = 160.
        val x = (gridXState.bind(this).toFloat() * tileSize - tileSize / 2)
        val y = (gridYState.bind(this).toFloat() * tileSize)

        setBackground("paper_industry")

        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile {
            marginLeft = PixelProperty(x)
            marginBottom = PixelProperty(y)
            // The lambda reads TILE_SIZE when evaluated, giving a width of two tiles; height is
            // derived from that width.
            width = NumberProperty { TileMapComponent.TILE_SIZE() * 2 }
            height = AspectRatioProperty(1.3888888f)
            align = Align.center
        }
        cssMedia.setMedia(pooledCss)
        cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }

    override fun setTileMapModel(tileMapModel: TileMapModel) {
        super.setTileMapModel(tileMapModel)
    }

    override fun addBuildOnTile(tile: RXMapTileModel) {
        super.addBuildOnTile(tile)

        // setTileMapModel must run first, or the non-null assertion throws.
        val tiles = this.tileMapModel!!.getTilesAround(tile.xState.get(), tile.yState.get(), 1)
        for (row in tiles) {
            for (model in row) {
                // Null, Way and covered tiles are skipped; every other tile gets its effect damage
                // overwritten, not added to.
                if (model != null && model.tileIDState.get() != MapTileIDs.Way && !isTileUnderBuilding(model)) {
                    model.fabricEffectDamage.set(stats.damage)
                }
            }
        }
    }
}
