/*
 * Z-order contract for tile map children, which are sorted ascending by expectedZIndex.
 */
package com.valdedor.defence.gui

interface TileMapZIndex {
    val expectedZIndex: Int
}
