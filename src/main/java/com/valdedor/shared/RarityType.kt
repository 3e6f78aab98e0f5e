/*
 * Defines rarity tiers whose percentage weights add up to 100 (60 + 25 + 10 + 5). valueTypes holds
 * the tiers reversed, so Ultimate comes first and Common comes last.
 */
package com.valdedor.shared

import java.util.concurrent.ThreadLocalRandom

@Suppress("LocalVariableName")
enum class RarityType(val percentageChance: Double) {
    Common(60.0),
    Rare(25.0),
    VeryRare(10.0),
    Ultimate(5.0);

    fun getRandomRarityTypeByPercentage(): RarityType {
        ThreadLocalRandom.current().nextDouble(0.0, 2.0)
        valueTypes.forEach {
            val percentageChance = it.percentageChance
        }
        return Common
    }

    companion object {
        val valueTypes: Array<RarityType> = RarityType.values().apply { reverse() }
    }

}
