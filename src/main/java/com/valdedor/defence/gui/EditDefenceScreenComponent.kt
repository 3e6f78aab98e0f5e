/*
 * Editor screen that shows the level's tile map with the second TileMapComponent argument set to
 * false, a shop listing every EditDefenceShopTypes entry whatever its unlock status, and a Save
 * button. Construction prepares the tile map before any render. Save stores the level through
 * TiledMapSystem, then replaces the screen's component with a new GameComponent, which leaves the
 * editor.
 */
package com.valdedor.defence.gui

import com.valdedor.GameComponent
import com.valdedor.TPT
import com.valdedor.defence.gui.buildings.EditDefenceShopTypes
import com.valdedor.defence.gui.shop.DefenceShopComponent
import com.valdedor.defence.model.TowerDefenceModel
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.systems.mapcreator.MapCreatorSystem
import com.valdedor.defence.tilemap.TiledMapSystem
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

class EditDefenceScreenComponent(
    val towerDefenceModel: TowerDefenceModel,
    val levelModel: LevelModel
) : RXComponent() {
    init {
        // This runs once per instance, before render, so the map is already prepared when
        // TileMapComponent receives it.
        levelModel.currentAvailableMaxSpace.set(1)
        MapCreatorSystem.prepareTileMap(levelModel.tileMapModel)
    }

    override fun RXElementConsumer.render() {
        val buildings = EditDefenceShopTypes.values().map { it.type }

        include(TileMapComponent(levelModel, false))
        include(DefenceShopComponent(towerDefenceModel, levelModel, buildings))
        // A fixed 100 by 50 pixel button with fit margins on the bottom and left and 20 pixel
        // margins on the top and right.
        include(TycoonTextButton("Save", cssMedia = CssMedia {
            mobile {
                display = CssProperties.Display.Fixed
                width = PixelProperty(100f)
                height = PixelProperty(50f)

                marginBottom = FitProperty()
                marginLeft = FitProperty()
                marginTop = PixelProperty(20f)
                marginRight = PixelProperty(20f)
            }
        }, onClickListener = ClickedListener {
            TiledMapSystem.saveLevel(levelModel)
            TPT.rxScreen.component = GameComponent()
        }))
    }
}
