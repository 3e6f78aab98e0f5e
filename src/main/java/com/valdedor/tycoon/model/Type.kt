/*
 * Defines the two upgrade groups with their base reward and cost multiplier, and maps an upgrade
 * to its position within its own group.
 */
package com.valdedor.tycoon.model

import java.math.BigInteger

enum class Type(startRewardText: String, clickFactorText: String) {
    PPC("1", "100"),
    PPS("1", "2000");

    val startReward: BigInteger = BigInteger(startRewardText)
    val clickFactor: BigInteger = BigInteger(clickFactorText)

    companion object {
        fun getSubTypeOrdinal(upgradeType: UpgradeType): Int {
            // Picks the enum by the upgrade's group; valueOf throws if the name is absent from
            // that enum.
            return if (upgradeType.type === PPC) PPCUpgradeType.valueOf(upgradeType.name).ordinal else PPSUpgradeType.valueOf(upgradeType.name).ordinal
        }
    }
}
