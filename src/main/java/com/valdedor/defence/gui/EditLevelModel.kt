/*
 * Holds a level type with a replaceable tile map in a SafeState. toLevelModel builds a LevelModel
 * from whichever map the state holds when it is called.
 */
package com.valdedor.defence.gui

import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.systems.level.LevelType
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.scene2d_rx.ui.rx.SafeState

class EditLevelModel(val levelType: LevelType, tileMapModel: TileMapModel) {
    val tiledMapState = SafeState(tileMapModel)

    fun toLevelModel(): LevelModel = LevelModel(levelType, tiledMapState.get())
}
