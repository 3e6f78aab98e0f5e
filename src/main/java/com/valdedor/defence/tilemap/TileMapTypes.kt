package com.valdedor.defence.tilemap

//The tile types of possible map types
enum class TileMapTypes(val atlasName: String) {
    /**
     * Each map type names the atlas file used for its tiles.
     */
    Grass("grassTiledMap.atlas")
}
