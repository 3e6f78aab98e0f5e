package com.valdedor.defence.systems.mapcreator

import com.valdedor.defence.tilemap.MapTileIDs

/**
 * The tile of a non-way tile for one 3x3 way mask around it. A corner way counts only when neither side next to it is
 * way, so the 256 masks fold into 47 tiles: Grass for no way around, Tile2..Tile47 for the borders.
 */
class MapCreatorPatterns(val pattern: MapPattern, val tiledID: MapTileIDs) {

    companion object {
        // Neighbour cells [y][x] by mask bit: the sides N, E, S, W, then the corners NE, SE, SW, NW.
        private val cells = arrayOf(0 to 1, 1 to 2, 2 to 1, 1 to 0, 0 to 2, 2 to 2, 2 to 0, 0 to 0)

        // Corner bit c + 4 lies between side bits c and (c + 1) % 4.
        private fun fold(mask: Int): Int = (0..3).fold(mask) { m, c ->
            if (m and (1 shl c) != 0 || m and (1 shl (c + 1) % 4) != 0) m and (1 shl (c + 4)).inv() else m
        }

        private val foldedMasks = (0 until 256).map(::fold).distinct()

        val patterns = (0 until 256).map { mask ->
            val area = Array(3) { Array(3) { MapTileIDs.Grass.id } }
            cells.forEachIndexed { bit, (y, x) -> if (mask and (1 shl bit) != 0) area[y][x] = MapTileIDs.Way.id }
            MapCreatorPatterns(MapPattern(area), MapTileIDs.valueOf(foldedMasks.indexOf(fold(mask)) + MapTileIDs.Grass.id)!!)
        }

        fun getPatternWithMostSimilarityScore(pattern: MapPattern): MapCreatorPatterns? =
            patterns.maxByOrNull { it.pattern.getSimilarityScore(pattern) }
    }
}
