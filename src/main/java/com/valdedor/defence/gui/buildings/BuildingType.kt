/*
 * This enum links each placeable tower to its shop entry, base stats, targeting pipeline and
 * research upgrade card. BuildingElement copies defaultStats and scales damage by the card's
 * bought amount. Each constant carries an access state that starts at its default, which is LOCKED
 * unless given otherwise, so only PaperGun starts unlocked. restoreDefaults puts that state back.
 * getTypeByID maps a shop nameID back to a tower type and returns null when no tower uses that ID,
 * as with the tile replacement entry.
 */
package com.valdedor.defence.gui.buildings

import com.valdedor.defence.gui.buildings.targetpipeline.EnemyPrioritizationTargetFilter
import com.valdedor.defence.gui.buildings.targetpipeline.RangeTargetFilter
import com.valdedor.defence.gui.buildings.targetpipeline.TargetFilterPipeline
import com.valdedor.defence.gui.buildings.targetpipeline.TargetNearestFilter
import com.valdedor.defence.gui.enemy.RobberGetAwayVehicleEnemyElement
import com.valdedor.defence.gui.enemy.RobberLeaderEnemyElement
import com.valdedor.research.model.ResearchCardType
import com.valdedor.research.model.TowerStats
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

enum class BuildingType(
    val type: DefenceShopType,
    val defaultStats: TowerStats,
    val targetFilterPipeline: TargetFilterPipeline,
    val researchCard: ResearchCardType,
    private val defaultAccessStatus: AccessStatus = AccessStatus.LOCKED,
) {
    PaperGun(
        DefenceShopType.PaperGun,
        TowerStats(5F, 1.0 / 2, 3F),
        TargetFilterPipeline(RangeTargetFilter(), TargetNearestFilter()),
        ResearchCardType.PaperGun_Upgrade,
        AccessStatus.UNLOCKED
    ),
    Tesla(
        DefenceShopType.Tesla,
        TowerStats(12F, 1.0 / 2.5, 4F),
        TargetFilterPipeline(
            RangeTargetFilter(),
            EnemyPrioritizationTargetFilter(prioritizedEnemy = RobberGetAwayVehicleEnemyElement::class),
            TargetNearestFilter()
        ),
        ResearchCardType.Tesla_Upgrade
    ),
    Fabric(
        DefenceShopType.Fabric,
        TowerStats(5F, 0.9, 5F),
        TargetFilterPipeline(RangeTargetFilter()),
        ResearchCardType.Fabric_Upgrade
    ),
    PaperRollCannon(
        DefenceShopType.PaperRollCannon,
        TowerStats(0.3F, 450.0, 3F),
        TargetFilterPipeline(RangeTargetFilter(), EnemyPrioritizationTargetFilter(prioritizedEnemy = RobberLeaderEnemyElement::class), TargetNearestFilter()),
        ResearchCardType.PaperRollCannon_Upgrade
    );

    /**
     * Because this state lives on the enum constant, it is one shared value for the whole process
     * and persists until restoreDefaults is called.
     */
    val accessStatusState = SafeState(defaultAccessStatus)

    fun restoreDefaults() {
        accessStatusState.set(defaultAccessStatus)
    }

    companion object {
        /**
         * values() returns a new array on every call, so the array is cached once for lookups.
         */
        val typeValues = values()

        fun getTypeByID(id: String): BuildingType? = typeValues.find { it.type.nameID == id }
    }

}
