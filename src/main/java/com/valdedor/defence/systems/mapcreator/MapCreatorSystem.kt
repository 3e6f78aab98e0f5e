/*
 * Prepares a level's tile map for editing. The system is enabled only in Edit mode, and onTick
 * does nothing. Listeners on the mode and on the current level lock fixed rows, mark the computed
 * path and replace tiles next to the way with border tiles.
 */
package com.valdedor.defence.systems.mapcreator

import com.valdedor.TPTModel
import com.valdedor.defence.model.TowerDefenceMode
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.tilemap.MapTileIDs
import com.valdedor.defence.tilemap.TileMapModel
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad(index = 12, name = "systems")
object MapCreatorSystem : IntervalSystem() {

    init {
        // Sets the starting state; the listener below keeps it in step with later mode changes.
        enabled = TPTModel.defenceModel.towerDefenceMode.get() == TowerDefenceMode.Edit

        TPTModel.defenceModel.towerDefenceMode.addListener {
            enabled = it == TowerDefenceMode.Edit

            // This runs on every mode change, including a change away from Edit.
            val levelState = LevelSystem.levelState.get()

            if (levelState != null) {
                prepareTileMap(levelState.tileMapModel)
            }
        }

        LevelSystem.levelState.addListener { it: LevelModel? ->
            if (it != null) {
                if (enabled) {
                    // Path marking and preparation happen only in Edit mode, while border
                    // calculation below runs for every level that is loaded.
                    triggerPathFinding(it.tileMapModel)
                    prepareTileMap(it.tileMapModel)
                }

                calculateWayBorders(it.tileMapModel)
            }
        }

    }

    override fun onTick() {

    }

    fun prepareTileMap(tileMapModel: TileMapModel) {

        // Every tile is unlocked first, and then the fixed rows below are locked again.
        tileMapModel.forEach { x, y, tileModel ->
            tileModel.editable.set(true)
        }

        // Example: a map 20 tiles high locks rows 19 down to 14, turns them to grass and puts the
        // way tile at (4, 14).
        val maxSpaceY = tileMapModel.height - 1

        // The bottom six rows are locked grass with the way entry at x = 4
        for (y in maxSpaceY downTo maxSpaceY - 5) {
            for (item in tileMapModel.getRow(y)) {
                item.editable.set(false)
                item.tileIDState.set(MapTileIDs.Grass)
                if (y == maxSpaceY - 5 && item.xState.get() == 4) {
                    item.tileIDState.set(MapTileIDs.Way)
                }
            }
        }

        // The top three rows are locked as well, but they keep their tile IDs.
        for (row in (0..2)) {
            for (item in tileMapModel.getRow(row)) {
                item.editable.set(false)
            }
        }
    }

    fun triggerPathFinding(tileMapModel: TileMapModel) {

        // Clearing every flag first removes the marks left by an earlier path.
        tileMapModel.forEach { x, y, tileModel ->
            tileModel.isDebugWayVisible.set(false)
        }

        for (pathTile in tileMapModel.newPath) {
            pathTile.isDebugWayVisible.set(true)
        }
    }

    fun calculateWayBorders(tileMapModel: TileMapModel) {

        // Every tile that is not way gets rewritten. MapPattern treats all non-way tiles as grass,
        // so rewritten border tiles do not change the patterns of tiles checked later.
        tileMapModel.forEach { x, y, tileModel ->
            if (tileModel?.tileIDState?.get() == MapTileIDs.Way) return@forEach

            val area = tileMapModel.getTilesAround(x, y)
            val pattern = MapPattern(area)

            // This throws if MapCreatorPatterns returns no pattern.
            tileModel.tileIDState.set(
                MapCreatorPatterns.getPatternWithMostSimilarityScore(pattern)!!.tiledID
            )
        }

    }

}
