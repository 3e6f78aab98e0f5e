/*
 * Holds tiles as an ordered list and works out the step direction between neighbouring tiles from
 * their grid coordinates.
 */
package com.valdedor.defence.tilemap

import com.valdedor.utils.Direction

/**
 * Ordered path
 */
class Path : ArrayList<RXMapTileModel>() {

    /**
     * Compares the tile at index-1 with the tile at index. For example, (2,3) then (2,4) gives Up.
     * Index 0 or an index out of range gives Up, and equal or diagonal tiles throw.
     */
    fun getTileDirection(index: Int): Direction {
        val origin = getOrNull(index - 1) ?: return Direction.Up
        val target = getOrNull(index) ?: return Direction.Up

        //x-axis
        if (origin.xState.get() == target.xState.get()) {
            if (target.yState.get() > origin.yState.get()) return Direction.Up
            if (target.yState.get() < origin.yState.get()) return Direction.Down
        }

        //y-axis
        if (origin.yState.get() == target.yState.get()) {
            if (target.xState.get() > origin.xState.get()) return Direction.Right
            if (target.xState.get() < origin.xState.get()) return Direction.Left
        }
        throw NoDirectionException()
    }

    class NoDirectionException : RuntimeException("No Direction found for this index")

}
