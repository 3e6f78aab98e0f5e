package com.valdedor.utils

import com.badlogic.gdx.maps.tiled.TiledMap
import com.badlogic.gdx.maps.tiled.TiledMapTile
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer

import java.util.ArrayList

// Rows are visited from the top row down, columns from left to right
inline fun TiledMap.forEach(function: (Int, TiledMapTileLayer, Int, Int) -> Unit) {
    // Every layer must be a TiledMapTileLayer, or the cast throws ClassCastException.
    layers.forEachIndexed { idx, layer ->
        layer as TiledMapTileLayer
        // For a height of 3, y runs 2, 1, 0.
        for (y in layer.height - 1 downTo 0)
            for (x in 0 until layer.width)
                function(idx, layer, x, y)
    }
}

// Passes, per cell of the first layer, the tiles of all layers at that position
inline fun TiledMap.forEach(function: (Int, Int, ArrayList<TiledMapTile?>) -> Unit) {
    // Positions come from the first layer only, and first() throws when the map has no layers.
    val firstLayer = layers.first() as TiledMapTileLayer
    val layers = layers
    for (y in firstLayer.height - 1 downTo 0)
        for (x in 0 until firstLayer.width)
            // A new list per cell, with one entry per layer in layer order; empty cells give null.
            ArrayList<TiledMapTile?>().apply {
                layers.forEach { layer ->
                    layer as TiledMapTileLayer
                    add(layer.getCell(x, y)?.tile)
                }
            }.also { tiles ->
                function(x, y, tiles)
            }
}
