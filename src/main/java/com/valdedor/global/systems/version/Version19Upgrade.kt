/*
 * Migrates save data to the version 19 key layout by renaming stored upgrade and skin entries and
 * converting the audio settings. upgrade drives everything: it passes each old upgrade name and
 * its display name to upgradeUpgradeName, moves the paper balance to a new key, maps skin purchase
 * flags through upgradeSkinName, drops the active skin and writes inverted mute flags. Both
 * helpers work on the Preferences object passed in. Nothing is flushed here, so the caller must
 * flush.
 */
package com.valdedor.global.systems.version

import com.badlogic.gdx.Preferences

class Version19Upgrade : VersionUpgrade {
    override fun upgrade(preferences: Preferences) {
        //upgrade upgrade names
        upgradeUpgradeName(preferences, "PaperMath", "Paper Math")
        upgradeUpgradeName(preferences, "FinanceIncrease", "Finance Increase")
        upgradeUpgradeName(preferences, "JitterClick", "Jitter Click")
        upgradeUpgradeName(preferences, "PrecisionUpgrade", "Precision Click")
        upgradeUpgradeName(preferences, "HackerClick", "Hacker Click")
        upgradeUpgradeName(preferences, "MonkeyUpgrade", "Monkey Click")
        upgradeUpgradeName(preferences, "RatClick", "Rat Click")
        upgradeUpgradeName(preferences, "WorldDomination", "World Domination")
        upgradeUpgradeName(preferences, "WorldLiberation", "World Liberation")
        upgradeUpgradeName(preferences, "GalaxyUpgrade", "Galaxy Humiliation")
        upgradeUpgradeName(preferences, "CandleUpgrade", "Candle of Destruction")
        upgradeUpgradeName(preferences, "ClockUpgrade", "Around the Clock")
        upgradeUpgradeName(preferences, "RobberyUpgrade", "Paper Robbery")
        upgradeUpgradeName(preferences, "PaperIndustry", "Paper Industry")
        upgradeUpgradeName(preferences, "GetAwayVehicleUpgrade", "Getaway Vehicle")
        upgradeUpgradeName(preferences, "TotalDestruction", "Total Destruction")
        upgradeUpgradeName(preferences, "WaterUpgrade", "Hydropower")
        upgradeUpgradeName(preferences, "FireUpgrade", "Thermal Power")

        //upgrade paper amount
        preferences.putString("money", preferences.getString("currentPaperAmount"))
        preferences.remove("currentPaperAmount")

        //upgrade skin rolls names
        upgradeSkinName(preferences, "Boring default roll", "Default")
        upgradeSkinName(preferences, "Red roll", "Red")
        upgradeSkinName(preferences, "Blue roll", "Blue")
        upgradeSkinName(preferences, "Green roll", "Green")
        upgradeSkinName(preferences, "Magenta roll", "Magenta")
        upgradeSkinName(preferences, "Black roll", "Black")
        upgradeSkinName(preferences, "Prison roll", "Prison")
        upgradeSkinName(preferences, "Galaxy roll", "Galaxy")
        upgradeSkinName(preferences, "Poison roll", "Poison")
        upgradeSkinName(preferences, "Hacker roll", "Hacker")
        upgradeSkinName(preferences, "Christmas roll", "Christmas")

        // The stored active skin is discarded instead of being translated to the new skin names.
        preferences.remove("active_skin")

        // A missing sound or music flag counts as enabled, so the new mute flag becomes false; the
        // old sound and music keys are left in place.
        if (preferences.getBoolean("sound", true)) {
            preferences.putBoolean("isSoundMuted", false)
        } else {
            preferences.putBoolean("isSoundMuted", true)
        }

        if (preferences.getBoolean("music", true)) {
            preferences.putBoolean("isMusicMuted", false)
        } else {
            preferences.putBoolean("isMusicMuted", true)
        }

    }

    /**
     * Turns a boolean purchase flag into a string under the new key: for oldName Red roll it reads
     * roll_skin_Red rollbought and writes 1 or 0 to Red_BoughtComponent. A skin that was never
     * bought, or has no stored flag, gets 0, so every listed skin ends up with an entry.
     */
    fun upgradeSkinName(preferences: Preferences, oldName: String, newName: String) {
        val isBought = preferences.getBoolean("roll_skin_${oldName}bought", false)
        val boughtString = if (isBought) "1" else "0"
        preferences.putString("${newName}_BoughtComponent", boughtString)
    }

    /**
     * Moves cost and bought amount separately. Each one is copied, and its old key removed, only
     * if it exists, so an upgrade that was never saved gets no new keys and a second run on
     * migrated data changes nothing.
     */
    fun upgradeUpgradeName(preferences: Preferences, oldName: String, newName: String) {
        val oldCost = preferences.getString("${oldName}_currentCost", null)
        if (oldCost != null) {
            preferences.putString("${newName}_CostComponent", oldCost)
            preferences.remove("${oldName}_currentCost")
        }

        val oldBoughtAmount = preferences.getString("${oldName}_boughtAmount", null)
        if (oldBoughtAmount != null) {
            preferences.putString("${newName}_BoughtComponent", oldBoughtAmount)
            preferences.remove("${oldName}_boughtAmount")
        }
    }


}
