/*
 * Renames six legacy upgrade entries to the compact names that later steps expect, and folds their
 * per-action paper into the global per-click reward. upgrade calls upgradeUpgradeNames once per
 * pair and flushes at the end.
 */
package com.valdedor.global.systems.version

import com.badlogic.gdx.Preferences

import java.math.BigInteger

class Version6Upgrade : VersionUpgrade {
    override fun upgrade(preferences: Preferences) {
        upgradeUpgradeNames(preferences, "Click Upgrade", "PaperMath")
        upgradeUpgradeNames(preferences, "Power Click Upgrade", "FinanceIncrease")
        upgradeUpgradeNames(preferences, "Legendary Click Upgrade", "JitterClick")
        upgradeUpgradeNames(preferences, "Per second Upgarde", "ClockUpgrade")
        // All six pairs, the per-second ones included, add their per-action paper to the per-click
        // reward.
        upgradeUpgradeNames(preferences, "Power Per Second Upgrade", "RobberyUpgrade")
        upgradeUpgradeNames(preferences, "Legendary Per Second Upgrade", "PaperIndustry")


        preferences.flush()
    }


    /**
     * Cost and bought amount are moved as strings, each only if present. A stored paperPerAction
     * is added to currentPerClickRewardAmount, so 5 added to a reward of 10 stores 15. If no
     * reward is stored, the per-action value is dropped, but its key is still removed.
     */
    fun upgradeUpgradeNames(preferences: Preferences, oldName: String, newName: String) {
        var oldValue = preferences.getString("${oldName}_currentCost", null)
        if (oldValue != null) {
            preferences.putString("${newName}_currentCost", oldValue)
            preferences.remove("${oldName}_currentCost")
        }

        oldValue = preferences.getString("${oldName}_boughtAmount", null)
        if (oldValue != null) {
            preferences.putString("${newName}_boughtAmount", oldValue)
            preferences.remove("${oldName}_boughtAmount")
        }

        oldValue = preferences.getString("${oldName}_paperPerAction", null)
        if (oldValue != null) {
            val currentPerClickRewardAmount = preferences.getString("currentPerClickRewardAmount", null)
            if (currentPerClickRewardAmount != null) {
                val newRewardAmount = BigInteger(currentPerClickRewardAmount).add(BigInteger(oldValue))
                preferences.putString("currentPerClickRewardAmount", newRewardAmount.toString())
            }
            preferences.remove("${oldName}_paperPerAction")
        }



    }
}
