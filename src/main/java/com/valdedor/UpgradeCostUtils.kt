/*
 * Prices upgrades so that the cost grows with each purchase both through the count and through a
 * 16% step per level already bought.
 */
package com.valdedor

import java.math.BigDecimal
import java.math.BigInteger

object UpgradeCostUtils {
    val percentageIncrease = BigDecimal("0.16")
    val percentageIncreaseDouble = 0.16
    fun calculateCurrentCost(startCost: BigInteger, boughtAmount: BigInteger, percentageIncrease: BigDecimal = UpgradeCostUtils.percentageIncrease): BigInteger {
        // Cost is startCost·(n+1)·(1+n·rate), with the fraction dropped; for example, startCost
        // 100 and n 2 give 300·1.32 = 396.
        return BigDecimal(startCost.multiply(boughtAmount.plus(BigInteger.ONE)))
            .multiply(BigDecimal.ONE.plus(BigDecimal(boughtAmount).multiply(percentageIncrease))).toBigInteger()
    }

    fun calculateCurrentCost(startCost: Long, boughtAmount: Long): Long {
        return calculateCurrentCost(BigInteger.valueOf(startCost), BigInteger.valueOf(boughtAmount)).toLong()

    }
}
