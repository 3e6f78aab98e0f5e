/*
 * Bundles game state: general values, lists of upgrades, buildings and research cards, settings,
 * and a last-updated date. Everything defaults to zero, empty or now.
 */
package com.valdedor.shared.tptresponsedata.data.gamedata

import java.util.Date

open class GameData(

    var generalData: GeneralData = GeneralData(),
    var upgradeData: List<UpgradeData> = listOf(),
    var buildingData: List<BuildingData> = listOf(),
    var researchCardData: List<ResearchCardData> = listOf(),
    var settingsData: SettingsData = SettingsData(),
    var lastUpdated: Date = Date()

) {
    /**
     * Copies references, not contents, so both objects then share the same lists and nested
     * objects; lastUpdated keeps its old value.
     */
    fun set(gameData: GameData) {
        this.generalData = gameData.generalData
        this.upgradeData = gameData.upgradeData
        this.buildingData = gameData.buildingData
        this.researchCardData = gameData.researchCardData
        this.settingsData = gameData.settingsData
    }

    /**
     * Prints only the general values and each upgrade on its own line; buildings, research cards,
     * settings and lastUpdated are left out.
     */
    override fun toString(): String {
        return buildString {
            append("generalData: ")
            append('\n')
            append("paperAmount: ${generalData.paperAmount}")
            append('\n')
            append("ppc : ${generalData.ppc}")
            append('\n')
            append("pps : ${generalData.pps}")
            append('\n')
            append("selected Skin : ${generalData.selectedSkin}")
            append('\n')
            append('\n')

            append("upgradeData: ")
            append('\n')
            for (data in upgradeData) {
                append(data.toString())
                append('\n')
            }
        }
    }
}
