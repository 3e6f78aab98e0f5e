/*
 * Builds a TileMapModel with a new row count: resizeTileMap adds a signed amount to the current
 * height, and tileMapCopy keeps the existing rows up to that count, then appends new grass rows.
 */
package com.valdedor.defence.tilemap

object TileMapUtils {
    //Returns a map with newSize rows, reusing the original rows;
    //rows past the original height are filled with 9 grass tiles
    fun tileMapCopy(tileMap: TileMapModel, newSize: Int):
            TileMapModel {
        val map = arrayOfNulls<Array<RXMapTileModel>>(newSize)
        for (i in 0 until (newSize)) {
            val row = if (i < tileMap.height) {
                tileMap.getRow(i)
            } else {
                val row2 = arrayOfNulls<RXMapTileModel?>(TileMapModel.TILE_MAP_ROW_SIZE)
                for (a in 0 until row2.size) {
                    // Each new tile gets its column as x and its row as y, so its coordinates
                    // match where it sits.
                    row2[a] = RXMapTileModel(MapTileIDs.Grass, TileMapTypes.Grass).also {
                        it.xState.set(a)
                        it.yState.set(i)
                    }
                }
                row2.requireNoNulls()
            }
            map[i] = row
        }
        return TileMapModel(map.requireNoNulls())
    }

    fun resizeTileMap(tileMap: TileMapModel, resize: Int): TileMapModel {
        // A negative resize drops rows from the end; for example, height 10 with resize -3 keeps
        // rows 0 to 6.
        return tileMapCopy(tileMap, tileMap.height + resize)
    }
}
