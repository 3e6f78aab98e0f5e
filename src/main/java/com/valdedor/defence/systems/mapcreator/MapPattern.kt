/*
 * Stores a 3x3 area as a grid of tile IDs, so that MapCreatorPatterns can match map areas against
 * stored patterns. A grid is built from raw IDs or from tile models. Two grids are compared by
 * counting cells where both hold way or where neither does.
 */
package com.valdedor.defence.systems.mapcreator

import com.valdedor.defence.tilemap.MapTileIDs
import com.valdedor.defence.tilemap.RXMapTileModel

class MapPattern() {

    //Formatting => pattern[Y][X]
    val pattern = arrayOf(
        arrayOf(1, 1 ,1), // y - 1
        arrayOf(1, 1 ,1), // y
        arrayOf(1, 1 ,1) // y + 1
    )

    /**
     * Cells are copied by matching index. Any cell the input does not cover keeps the default of
     * 1.
     */
    constructor(pattern: Array<Array<Int>>) : this() {
        for (y in pattern.indices) {
            for (x in pattern[y].indices) {
                this.pattern[y][x] = pattern[y][x]
            }
        }
    }

    /**
     * Missing tiles and all tiles other than way become Grass, so only way versus grass matters
     * here.
     */
    constructor(mapTileStacks: Array<Array<RXMapTileModel?>>) : this() {
        for (y in mapTileStacks.indices) {
            for (x in mapTileStacks[y].indices) {

                val item = mapTileStacks[y][x]

                if (item == null) {
                    pattern[y][x] = MapTileIDs.Grass.id
                } else if (item.tileIDState.get() != MapTileIDs.Way) {
                    pattern[y][x] = MapTileIDs.Grass.id
                } else {
                    pattern[y][x] = item.tileIDState.get().id
                }


            }
        }
    }

    fun getCommonWaysCount(other: MapPattern): Int {
        var count = 0

        for (y in pattern.indices) {
            for (x in pattern[y].indices) {
                if (pattern[y][x] == MapTileIDs.Way.id && other.pattern[y][x] == MapTileIDs.Way.id) count++
            }
        }

        return count
    }

    /**
     * Counts cells where neither side is way, even if their IDs differ.
     */
    fun getCommonFieldCount(other: MapPattern): Int {
        var count = 0

        for (y in pattern.indices) {
            for (x in pattern[y].indices) {
                if (pattern[y][x] != MapTileIDs.Way.id && other.pattern[y][x] != MapTileIDs.Way.id) count++
            }
        }

        return count
    }

    /**
     * The score ranges from 0 to 9. Example: patterns that disagree on way versus non-way in two
     * cells score 7.
     */
    fun getSimilarityScore(other: MapPattern): Int =
        getCommonWaysCount(other) + getCommonFieldCount(other)

    /**
     * The hash is built from the cell values joined row by row, matching equals, which compares
     * every cell.
     */
    override fun hashCode(): Int {
        var s = ""

        for (y in pattern.indices) {
            for (x in pattern.indices) {
                s += pattern[y][x]
            }
        }

        return s.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true

        val otherObject = other as MapPattern

        for (y in pattern.indices) {
            for (x in pattern[y].indices) {
                if (pattern[y][x] != otherObject.pattern[y][x]) return false
            }
        }

        return true
    }

    /**
     * Prints one row per line, starting with the top row (y - 1).
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()

        for (y in pattern.indices) {
            for (x in pattern[y].indices) {
                stringBuilder.append(pattern[y][x])
            }
            stringBuilder.appendLine()
        }

        return stringBuilder.toString()
    }
}
