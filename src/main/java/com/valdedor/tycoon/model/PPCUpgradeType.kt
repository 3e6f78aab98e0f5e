/*
 * Lists the per-click upgrades in unlock order and, through getNextUnlocking, picks the one
 * offered next by reading and updating the shared access states in TPTModel.upgradeModels.
 */
package com.valdedor.tycoon.model

import com.valdedor.TPTModel
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

enum class PPCUpgradeType(val type: UpgradeType) {
    Paper_Math(UpgradeType.Paper_Math),

    Finance_Increase(UpgradeType.Finance_Increase),
    Tesla_Shock(UpgradeType.Tesla_Shock),

    Jitter_Click(UpgradeType.Jitter_Click),
    Precision_Click(UpgradeType.Precision_Click),
    Hacker_Click(UpgradeType.Hacker_Click),
    Monkey_Click(UpgradeType.Monkey_Click),
    Rat_Click(UpgradeType.Rat_Click),

    World_Domination(UpgradeType.World_Domination),
    Galaxy_Humiliation(UpgradeType.Galaxy_Humiliation),
    World_Liberation(UpgradeType.World_Liberation),

    Candle_of_Destruction(UpgradeType.Candle_of_Destruction),
    Crystal_Transformation(UpgradeType.Crystal_Transformation),

    Paper_Palm(UpgradeType.Paper_Palm),
    Royal_Flush(UpgradeType.Royal_Flush),
    Bonpaper(UpgradeType.Bonpaper),
    Paper_Frog(UpgradeType.Paper_Frog),

    Phone_Addiction(UpgradeType.Phone_Addiction),
    Paper_Press(UpgradeType.Paper_Press);

    /**
     * Simplifies to twice the ordinal, so ordinal 3 gives 6; these even values interleave with the
     * odd values of PPSUpgradeType.
     */
    fun calculateLevelOrdinal(): Int {
        return ordinal + 1 + ordinal - 1
    }

    companion object {
        val staticValues = values()

        /**
         * Scans in declaration order, so reordering entries changes unlock order; returns null
         * when the first-upgrades flag is off and the first entry is still LOCKED, or when no
         * entry is LOCKED or NEXT_UNLOCKING.
         */
        fun getNextUnlocking(): PPCUpgradeType? {
            if (TPTModel.firstUpgradesUnlocked.get() || TPTModel.upgradeModels[staticValues[0].type].accessStatus.get() !== AccessStatus.LOCKED) {
                for (upgradeType in staticValues) {
                    val upgradeModel = TPTModel.upgradeModels[upgradeType.type]
                    val accessStatus = upgradeModel.accessStatus.get()
                    if (accessStatus === AccessStatus.NEXT_UNLOCKING) {
                        return upgradeType
                    }

                    // The first LOCKED entry is promoted as a side effect, so later calls return
                    // that same entry until its status changes.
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
