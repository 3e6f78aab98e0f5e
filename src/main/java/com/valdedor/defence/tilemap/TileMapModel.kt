/*
 * Keeps a grid of tile models nine columns wide with a variable number of rows, indexed as
 * map[y][x], and converts it to and from a string. Export writes a short height and then one
 * record per tile, and the string constructor reads that same layout back into a fresh grid. Tiles
 * store their own x and y states, which the builders and add keep equal to their grid position.
 * The model also holds child lists for buildings, enemies and projectiles, whose initializers bind
 * each element to this map.
 */
package com.valdedor.defence.tilemap

import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.enemy.EnemyElement
import com.valdedor.defence.gui.projectile.ProjectileElement
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.rx.StaticChildrenState
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * By default the grid is 23 rows of grass tiles.
 */
class TileMapModel(val map: Array<Array<RXMapTileModel>> = Array(23) { y ->
    Array(TILE_MAP_ROW_SIZE) { x ->
        RXMapTileModel(MapTileIDs.Grass, TileMapTypes.Grass)
            .apply {
                xState.set(x)
                yState.set(y)
            }
    }
}) {

    constructor(height: Int) : this(Array(height) { y ->
        Array(TILE_MAP_ROW_SIZE) { x ->
            RXMapTileModel(MapTileIDs.Grass, TileMapTypes.Grass)
                .apply {
                    xState.set(x)
                    yState.set(y)
                }
        }
    })

    constructor(tileMapData: String) : this(import(tileMapData))

    companion object {
        const val TILE_MAP_ROW_SIZE = 9

        private fun import(data: String): Array<Array<RXMapTileModel>> {
            // ISO-8859-1 maps each char to exactly one byte, so a string made by export decodes
            // back to the same bytes.
            val stream = data.toByteArray(Charsets.ISO_8859_1).inputStream()
            val inputStream = DataInputStream(stream)


            val height = inputStream.readShort().toInt()
            // A negative height would fail inside Array creation, so it is rejected here with a
            // readable message.
            require(height >= 0) { "Invalid tile map height: $height" }
            val map = Array(height) { y ->
                Array(TILE_MAP_ROW_SIZE) { x ->
                    RXMapTileModel(MapTileIDs.Grass, TileMapTypes.Grass)
                        .apply {
                            xState.set(x)
                            yState.set(y)
                        }
                }
            }

            val tileMapTypes = TileMapTypes.values()

            // each record: x, y, tile id, tile type ordinal, editable flag
            for (i in 0 until (height * TILE_MAP_ROW_SIZE)) {
                val x = inputStream.readShort().toInt()
                val y = inputStream.readShort().toInt()
                val id = inputStream.readShort()
                val typeOrdinal = inputStream.readShort().toInt()
                require(typeOrdinal in tileMapTypes.indices) { "Invalid tile type ordinal: $typeOrdinal" }
                val tileMapType = tileMapTypes[typeOrdinal]
                val editable = inputStream.readBoolean()

                require(y in 0 until height && x in 0 until TILE_MAP_ROW_SIZE) {
                    "Invalid tile position: $x, $y"
                }
                val model = map[y][x]
                // valueOf returns null for an unknown id, and the !! then throws.
                model.tileIDState.set(MapTileIDs.valueOf(id.toInt())!!)
                model.tileMapTypeState.set(tileMapType)
                model.editable.set(editable)
            }

            stream.close()
            inputStream.close()
            return map
        }
    }


    // Both tiles sit in column 4; with the default 23 rows the target is (4,17) and the treasure
    // is (4,19). With fewer than six rows get returns null for the target and construction throws.
    var targetTile: RXMapTileModel = get(4, height - 6)!!
    var treasureTile: RXMapTileModel = get(4, height - 4)!!

    // Paths are searched again and a random one is picked on every read.
    val newPath: Path get() = PathChooser(TileMapPathFinder.getPaths(this)).getRandomPath()

    val height get() = map.size
    val width get() = TILE_MAP_ROW_SIZE

    // There is no bounds check, so a position outside the grid throws; use addOrExpand to grow the
    // map.
    fun add(mouseX: Int, mouseY: Int, rxMapTileModel: RXMapTileModel) {
        map[mouseY][mouseX] = rxMapTileModel
        rxMapTileModel.setPosition(mouseX, mouseY)
    }

    // Only height grows: with 23 rows and mouseY 25 a copy with 26 rows is made. Callers must keep
    // the returned model, because it may not be this one.
    fun addOrExpand(mouseX: Int, mouseY: Int, rxMapTileModel: RXMapTileModel): TileMapModel {
        val model = if (mouseY >= height) {
            TileMapUtils.tileMapCopy(this, mouseY + 1)
        } else {
            this
        }
        model.add(mouseX, mouseY, rxMapTileModel)
        return model
    }

    operator fun get(x: Int, y: Int): RXMapTileModel? {
        if (y >= map.size || y < 0)
            return null
        if (x >= map[y].size || x < 0)
            return null

        return map[y][x]
    }

    fun getRow(y: Int): Array<RXMapTileModel> {
        return map[y]
    }

    // Edge checks use the tile's stored x, not where it sits in the array.
    fun isTileOnRightEdge(tileModel: RXMapTileModel): Boolean {
        return tileModel.xState.get() == TILE_MAP_ROW_SIZE - 1
    }

    fun isTileOnLeftEdge(tileModel: RXMapTileModel): Boolean {
        return tileModel.xState.get() == 0
    }

    // Result row 0 is y+radius and column 0 is x-radius; with radius 1, r[0][0] is get(x-1, y+1).
    // Cells off the map are null.
    fun getTilesAround(x: Int, y: Int, radius: Int = 1): Array<Array<RXMapTileModel?>> {
        val size = radius * 2 + 1
        val r = Array(size, { arrayOfNulls<RXMapTileModel>(size) })

        var yr = 0
        for (i in radius downTo -radius) {
            var xr = 0
            for (j in -radius until radius + 1) {
                r[yr][xr] = get(x + j, y + i)
                xr++
            }
            yr++
        }

        return r
    }

    fun forEach(function: (x: Int, y: Int, it: RXMapTileModel) -> Unit) {
        map.forEachIndexed { y, c ->
            c.forEachIndexed { x, it ->
                function(x, y, it)
            } }
    }

    fun export(): String {
        val stream = ByteArrayOutputStream()
        val outputStream = DataOutputStream(stream)

        outputStream.writeShort(height)

        forEach { x, y, tileModel ->
            outputStream.writeShort(x)
            outputStream.writeShort(y)
            outputStream.writeShort(tileModel.tileIDState.get().id)
            outputStream.writeShort(tileModel.tileMapTypeState.get().ordinal)
            outputStream.writeBoolean(tileModel.editable.get())
        }

        // ISO-8859-1 keeps each byte as one char so that import can restore the exact bytes.
        val s = String(stream.toByteArray(), Charsets.ISO_8859_1)
        stream.close()
        outputStream.close()
        return s
    }

    val buildings = StaticChildrenState<BuildingElement> {
        // The pooled CssMedia only forces fixed display on mobile; it is freed only after
        // calculateProperty has used it.
        val cssProperties = Pools.obtain(CssMedia::class.java)
        cssProperties.mobile { display = CssProperties.Display.Fixed }
        it.cssMedia.overrideMedia(cssProperties)
        it.cssMedia.calculateProperty()
        Pools.free(cssProperties)

        it.setTileMapModel(this)
        it.reInit()
        it
    }

    val enemyElements = StaticChildrenState<EnemyElement> {
        val cssProperties = Pools.obtain(CssMedia::class.java)
        cssProperties.mobile { display = CssProperties.Display.Fixed }
        it.cssMedia.overrideMedia(cssProperties)
        it.cssMedia.calculateProperty()
        Pools.free(cssProperties)

        // Every enemy gets its own randomly chosen path.
        it.path = newPath
        it.tileMapModel = this
        it.reInit()
        it
    }

    val projectiles = StaticChildrenState<ProjectileElement> {
        it.reInit()
        it
    }

    // This covers the size-by-size square from (x, y) upward, so size 2 at (3,5) touches (3,5),
    // (3,6), (4,5) and (4,6). Cells off the map are skipped, and a null building clears the tiles.
    fun attachBuilding(x: Int, y: Int, size: Int, building: BuildingElement?) {
        for (i in x until x + size) {
            for (j in y until y + size) {
                this[i, j]?.let {
                    it.attachedBuilding.set(building)
                    building?.addBuildOnTile(it)
                }
            }
        }
    }
}
