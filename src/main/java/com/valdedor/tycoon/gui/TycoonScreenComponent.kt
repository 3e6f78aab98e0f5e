/*
 * Assembles the tycoon screen inside a GameScreenComponent by adding a tiled background, the paper
 * roll clicker and the shop, in that order.
 */
package com.valdedor.tycoon.gui

import com.valdedor.GameModel
import com.valdedor.GameScreenComponent
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.tycoon.gui.clicker.PaperRollComponent
import com.valdedor.tycoon.gui.shop.TycoonShopComponent

class TycoonScreenComponent(val gameModel: GameModel) : RXComponent() {

    override fun RXElementConsumer.render() {
        include(GameScreenComponent("tycoon_screen")) {
            // A quarter of the game width matches the 4 tiles per row, so one row spans the width;
            // for example, a width of 480 gives 120.
            val backgroundTileSize = NumberProperty {
                gameModel.gameRuntimeProperties.gameWidth() / 4
            }

            +BackgroundDrawer(backgroundTileSize, "background_solo", 4)

            +PaperRollComponent(gameModel)

            +TycoonShopComponent(gameModel)
        }
    }

}
