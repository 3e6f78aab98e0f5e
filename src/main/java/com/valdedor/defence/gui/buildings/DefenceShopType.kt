/*
 * This enum is the catalog of defence shop entries, each with a string ID, a localisation key, an
 * icon component, a placement action and a space value. Each tower entry builds a
 * BuildingPlacementAction from its footprint size and a factory lambda that creates the matching
 * building element at the chosen grid cell. TileReplacement uses its own action instead. Icons and
 * actions are created once with the enum constants, so every use shares those instances. Space is
 * separate from footprint size: Tesla occupies one tile but has space 2.
 */
package com.valdedor.defence.gui.buildings

import com.valdedor.defence.gui.buildings.fabric.FabricBuildingElement
import com.valdedor.defence.gui.buildings.fabric.FabricBuildingIconComponent
import com.valdedor.defence.gui.buildings.papergun.PaperGunBuildingElement
import com.valdedor.defence.gui.buildings.papergun.PaperGunIconComponent
import com.valdedor.defence.gui.buildings.paperrollcannon.PaperRollCannonBuildingElement
import com.valdedor.defence.gui.buildings.paperrollcannon.PaperRollCannonIconComponent
import com.valdedor.defence.gui.buildings.replacetile.TileReplacementAction
import com.valdedor.defence.gui.buildings.tesla.TeslaBuildingElement
import com.valdedor.defence.gui.buildings.tesla.TeslaBuildingIconComponent
import com.valdedor.defence.model.BuildingPlaceAction
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.tycoon.gui.shop.icon.ImageTycoonShopIconElement

/**
 * nameID is the key that BuildingType.getTypeByID matches against.
 */
enum class DefenceShopType(
    val nameID: String,
    val languageCode: String,
    val icon: RXComponent,
    val buildingPlaceAction: BuildingPlaceAction,
    val space: Int,
) {
    TileReplacement(
        "tile_replacement",
        "building.tile.replacement",
        ImageTycoonShopIconElement("fire_skin_particle"),
        TileReplacementAction(),
        0,
    ),
    PaperGun(
        "papergun_building",
        "building.paper.gun",
        PaperGunIconComponent(),
        BuildingPlacementAction(1) { x, y -> PaperGunBuildingElement(x, y) },
        1
    ),
    Tesla(
        "tesla_building",
        "building.tesla.tower",
        TeslaBuildingIconComponent(),
        BuildingPlacementAction(1) { x, y -> TeslaBuildingElement(x, y) },
        2
    ),
    Fabric(
        "fabric_building",
        "building.paper.fabric",
        FabricBuildingIconComponent(),
        BuildingPlacementAction(2) { x, y -> FabricBuildingElement(x, y) },
        3
    ),
    PaperRollCannon(
        "paper_roll_cannon_building",
        "building.paper.roll.cannon.of.doom",
        PaperRollCannonIconComponent(),
        BuildingPlacementAction(2) { x, y -> PaperRollCannonBuildingElement(x, y) },
        2
    )
}
