/*
 * Lists the per-second upgrades in unlock order, tests whether an UpgradeType belongs to this
 * group, and selects the next one to offer by reading and updating access states in
 * TPTModel.upgradeModels.
 */
package com.valdedor.tycoon.model

import com.valdedor.TPTModel
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

enum class PPSUpgradeType(val type: UpgradeType) {
    Around_The_Clock(UpgradeType.Around_The_Clock),
    Paper_Robbery(UpgradeType.Paper_Robbery),
    Paper_Industry(UpgradeType.Paper_Industry),

    Getaway_Vehicle(UpgradeType.Getaway_Vehicle),
    Total_Destruction(UpgradeType.Total_Destruction),

    Hydropower(UpgradeType.Hydropower),
    Thermal_Power(UpgradeType.Thermal_Power),
    Paper_Forge(UpgradeType.Paper_Forge),

    Flow_Of_Time(UpgradeType.Flow_Of_Time),
    Paper_Zoo(UpgradeType.Paper_Zoo),

    Paper_Machine(UpgradeType.Paper_Machine),
    Paper_Barrel(UpgradeType.Paper_Barrel),
    Paper_Bottle(UpgradeType.Paper_Bottle),

    Tax_Accountant(UpgradeType.Tax_Accountant),
    Nepotism(UpgradeType.Nepotism),
    Phone_Scam(UpgradeType.Phone_Scam);

    /**
     * Gives odd values: ordinal 0 gives 1 and ordinal 2 gives 5, so they never collide with the
     * even values of PPCUpgradeType.
     */
    fun calculateLevelOrdinal(): Int {
        return (ordinal + 1) * 2 - 1
    }

    companion object {
        val staticValues = values()

        /**
         * Relies on constant names matching UpgradeType names; valueOf throws
         * IllegalArgumentException for any other name, which is turned into false.
         */
        fun isPPSUpgradeType(upgradeType: UpgradeType): Boolean {
            return try {
                valueOf(upgradeType.name)
                true
            } catch (ignored: IllegalArgumentException) {
                false
            }
        }

        /**
         * Same rule as PPCUpgradeType: the first NEXT_UNLOCKING entry wins; otherwise the first
         * LOCKED entry is marked NEXT_UNLOCKING and returned, and entries with other statuses are
         * skipped.
         */
        fun getNextUnlocking(): PPSUpgradeType? {
            if (TPTModel.firstUpgradesUnlocked.get() || TPTModel.upgradeModels[staticValues[0].type].accessStatus.get() !== AccessStatus.LOCKED) {
                for (upgradeType in staticValues) {
                    val upgradeModel = TPTModel.upgradeModels[upgradeType.type]
                    val accessStatus = upgradeModel.accessStatus.get()
                    if (accessStatus === AccessStatus.NEXT_UNLOCKING) {
                        return upgradeType
                    }

                    if (accessStatus === AccessStatus.LOCKED) {
                        upgradeModel.accessStatus.set(AccessStatus.NEXT_UNLOCKING)
                        return upgradeType
                    }
                }
            }

            return null
        }
    }

}
