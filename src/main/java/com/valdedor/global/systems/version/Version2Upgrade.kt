/*
 * Refunds purchased upgrade levels as paper and resets those levels to zero. upgrade walks the
 * fixed name list, turns each positive stored level into a refund, sums the refunds as a
 * BigInteger and adds the total to the stored paper balance. It does not flush; the caller does.
 */
package com.valdedor.global.systems.version

import com.badlogic.gdx.Preferences

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

class Version2Upgrade : VersionUpgrade {

    /**
     * The upgrade names whose <name>_boughtAmount keys are read; these are the same 18 names that
     * Version19Upgrade later renames.
     */
    var oldUpgradeNames = arrayOf<String>(
        "PaperMath",
        "FinanceIncrease",
        "JitterClick",
        "PrecisionUpgrade",
        "HackerClick",
        "MonkeyUpgrade",
        "RatClick",
        "WorldDomination",
        "WorldLiberation",
        "GalaxyUpgrade",
        "CandleUpgrade",
        "ClockUpgrade",
        "RobberyUpgrade",
        "PaperIndustry",
        "GetAwayVehicleUpgrade",
        "TotalDestruction",
        "WaterUpgrade",
        "FireUpgrade"
    )

    override fun upgrade(preferences: Preferences) {


        //Calculate upgrades paper amount
        var calculatedPaperAmount = BigInteger.ZERO
        for (oldUpgradeName in oldUpgradeNames) {
            val boughtAmountString = preferences.getString("${oldUpgradeName}_boughtAmount", null)
            if (boughtAmountString != null) {
                // A stored value that is not an integer string makes the BigInteger constructor
                // throw.
                val boughtAmount = BigInteger(boughtAmountString)

                //if one upgrade has at least one level, calculate refund paper
                if (boughtAmount.toInt() > 0) {
                    // The refund is 1.5 raised to the level, rounded up to a whole number: level 3
                    // gives 3.375, which becomes 4.
                    val costSum =  BigDecimal("1.5").pow(boughtAmount.toInt()).setScale(0, RoundingMode.UP).toBigInteger()
                    calculatedPaperAmount = calculatedPaperAmount.add(costSum)
                }

                //Reset boughtAmount
                preferences.putString("${oldUpgradeName}_boughtAmount", "0")
            }
        }

        //Assign new paper amount
        val paperAmountString = preferences.getString("currentPaperAmount", null)
        // If no balance is stored, the refund total is never written, even though the levels above
        // were already reset.
        if (paperAmountString != null) {
            val paper = BigInteger(paperAmountString).add(calculatedPaperAmount)
            preferences.putString("currentPaperAmount", paper.toString())
        }
    }
}
