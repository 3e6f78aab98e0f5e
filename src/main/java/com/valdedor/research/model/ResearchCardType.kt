/*
 * Defines the four research upgrades, each with its own observable state: the number bought, the
 * current cost, that cost as display text, an optional timer and a buyable flag. Enum entries are
 * single instances, so this state is shared by every reader in the program. Changing the bought
 * count through set, add or restoreDefaults recomputes the cost from startCost and
 * percentageIncrease and then refreshes the text. The companion finds entries by id and sums the
 * bought counts for display.
 */
package com.valdedor.research.model

import com.valdedor.UpgradeCostUtils
import com.valdedor.research.gui.ResearchTimer
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.StateInterface
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.bigInt

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Fabric_Upgrade and PaperRollCannon_Upgrade use the default growth of 0.4.
 */
enum class ResearchCardType(val id: String, private val startCost: BigInteger, private val percentageIncrease: BigDecimal = BigDecimal("0.4")) {
    PaperGun_Upgrade("paper_gun_research_card_type", bigInt("1_000"), BigDecimal("0.5")),
    Tesla_Upgrade("tesla_research_card_type", bigInt("50_000"), BigDecimal("0.2")),
    Fabric_Upgrade("fabric_research_card_type", bigInt("100_000")),
    PaperRollCannon_Upgrade("paper_roll_cannon_research_card_type", bigInt("500_000"));

    val boughtAmount: SafeState<Long> = SafeState<Long>(0)
    val cost: SafeState<BigInteger> = SafeState<BigInteger>(UpgradeCostUtils.calculateCurrentCost(startCost, BigInteger.valueOf(boughtAmount.get()), percentageIncrease))
    val costString: SafeState<String> = SafeState<String>(ToiletPaperAmountUtil.convertToPrettyString(cost.get()))
    val researchTimer: NullableState<ResearchTimer> = NullableState()

    val isBuyable: SafeState<Boolean> = SafeState(false);

    /**
     * The order matters: cost is derived from the count just stored, and costString is derived
     * from that new cost.
     */
    fun set(boughtAmount: Long) {
        this.boughtAmount.set(boughtAmount)
        cost.set(UpgradeCostUtils.calculateCurrentCost(startCost, BigInteger.valueOf(this.boughtAmount.get()), percentageIncrease))
        this.costString.set(ToiletPaperAmountUtil.convertToPrettyString(cost.get()))
    }

    /**
     * Adds to the current count. With 3 bought, add(2) calls set(5).
     */
    fun add(boughtAmount: Long) = set(this.boughtAmount.get() + boughtAmount)

    /**
     * The cost is computed from a count of zero, and any running timer is cleared.
     */
    fun restoreDefaults() {
        this.boughtAmount.set(0)
        cost.set(UpgradeCostUtils.calculateCurrentCost(startCost, BigInteger.ZERO, percentageIncrease))
        this.costString.set(ToiletPaperAmountUtil.convertToPrettyString(cost.get()))
        researchTimer.set(null)
    }

    companion object {

        /**
         * Cached once because values() builds a new array on each call.
         */
        val type_values: Array<ResearchCardType> = values()

        /**
         * Returns the first entry whose id matches, or null if none does.
         */
        fun getResearchCardTypeById(id: String): ResearchCardType? {
            type_values.forEach {
                if (it.id == id) return it
            }
            return null
        }

        fun bindSumBuyedUpgrades(context: StateInterface): Long {
            var ret: Long = 0
            type_values.forEach {
                ret += it.boughtAmount.bind(context)
            }
            return ret
        }
    }


}
