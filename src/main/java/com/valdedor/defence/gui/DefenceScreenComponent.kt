/*
 * Builds the defence screen from a tile map, a shop and a health bar, all sharing the same models.
 * The shop is limited to building types whose bound access status is UNLOCKED.
 */
package com.valdedor.defence.gui

import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.gui.infotable.DefenceHealthbarComponent
import com.valdedor.defence.gui.shop.DefenceShopComponent
import com.valdedor.defence.model.TowerDefenceModel
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

class DefenceScreenComponent(
    private val towerDefenceModel: TowerDefenceModel,
    val levelModel: LevelModel
) : RXComponent() {
    override fun RXElementConsumer.render() {
        // The filter checks each BuildingType entry's status, but the shop receives only each
        // entry's type.
        val unlockedBuildings = BuildingType.typeValues.filter { it.accessStatusState.bind() == AccessStatus.UNLOCKED }
            .map { it.type }

        // The shop and health bar are included after the map.
        include(TileMapComponent(levelModel))
        include(DefenceShopComponent(towerDefenceModel, levelModel, unlockedBuildings))
        include(DefenceHealthbarComponent(towerDefenceModel))
    }
}
