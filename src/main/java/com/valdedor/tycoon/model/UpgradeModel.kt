/*
 * Holds the observable state of one upgrade: bought amount, access status, reward and current
 * cost. The constructor derives the reward from the group's start reward and the upgrade's
 * position in its group, then fixes a start cost. Every change to the bought amount goes through
 * set, so UpgradeCostUtils recomputes cost from that start cost.
 */
package com.valdedor.tycoon.model

import com.valdedor.UpgradeCostUtils
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.gui.clicker.skins.SimplePaperRollActor
import com.valdedor.utils.Restorable

import java.math.BigInteger

class UpgradeModel(val upgradeType: UpgradeType, boughtAmount: BigInteger = BigInteger.ZERO) : Restorable {
    val isBuyable: SafeState<Boolean> = SafeState(false)
    val boughtAmount: SafeState<BigInteger> = SafeState(boughtAmount)
    val accessStatus: SafeState<AccessStatus>
    val reward: SafeState<BigInteger>
    private val startCost: BigInteger
    val cost: SafeState<BigInteger>

    init {
        val type = upgradeType.type

        accessStatus = SafeState(upgradeType.accessStatus)

        val startReward = type.startReward
        val subTypeOrdinal = Type.getSubTypeOrdinal(upgradeType)

        val rewardByAmount = SimplePaperRollActor.TWO.pow(subTypeOrdinal)
        val reward = startReward.multiply(rewardByAmount)
        this.reward = SafeState(reward)

        // The start cost is the reward times the group's click factor, so a PPC reward of 8 costs
        // 800 and a PPS reward of 4 costs 8000.
        this.startCost = reward.multiply(type.clickFactor)
        this.cost = SafeState(UpgradeCostUtils.calculateCurrentCost(startCost, boughtAmount))
    }

    fun set(boughtAmount: BigInteger) {
        this.boughtAmount.set(boughtAmount)
        cost.set(UpgradeCostUtils.calculateCurrentCost(startCost, boughtAmount))
    }

    /**
     * The operator form allows model[amount] = status; the amount and cost are updated before the
     * status.
     */
    operator fun set(boughtAmount: BigInteger, accessStatus: AccessStatus) {
        set(boughtAmount)
        this.accessStatus.set(accessStatus)
    }

    /**
     * Returns to zero bought, the matching base cost and the type's default access status.
     */
    override fun restoreDefaults() {
        boughtAmount.set(BigInteger.ZERO)
        cost.set(UpgradeCostUtils.calculateCurrentCost(startCost, BigInteger.ZERO))
        accessStatus.set(upgradeType.accessStatus)
    }

    companion object {
        val TREE = BigInteger("3")
    }

}
