/*
 * Keeps the player's money in the game model and derives per-click and per-second rates from
 * bought upgrades. Money changes arrive as ADD_MONEY and REMOVE_MONEY events, which are routed to
 * addMoney and removeMoney. The fixed tick adds ppsMultipliedByTen without animation. validatePPC
 * and validatePPS each sum reward times boughtAmount over their unlocked upgrade types and store
 * the result. validateUpgradesByType picks one of them, and GoldenSystem calls validatePPC after
 * it changes the gold rush flag.
 */
package com.valdedor.global.systems.money

import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.gui.info.doMoneyAddedAnimation
import com.valdedor.global.gui.info.doMoneyRemovedAnimation
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.model.PPCUpgradeType
import com.valdedor.tycoon.model.PPSUpgradeType
import com.valdedor.tycoon.model.UpgradeType
import com.valdedor.utils.ToiletPaperAmountUtil
import java.math.BigInteger

@AutoLoad
object MoneySystem : IntervalSystem(Fixed(1.0f)) {

    val gameModel: GameModel = ValdeDor.instance.gameModel

    init {
        Events.ADD_MONEY.register {
            addMoney(it.amount, it.playAnimation)
        }

        Events.REMOVE_MONEY.register {
            removeMoney(it.amount, it.playAnimation)
        }
    }

    override fun onTick() {
        // Income goes through the event bus like any other gain, so every listener on ADD_MONEY
        // sees it; playAnimation is false so passive income does not animate.
        Events.ADD_MONEY.dispatch(
            gameModel.ppsMultipliedByTen.get(),
            false
        )
    }

    var money: BigInteger
        get() = gameModel.money.get()
        set(money) {
            // to avoid stack overflow
            gameModel.money.set(money)
        }


    fun isBuyable(cost: BigInteger): Boolean {
        return ToiletPaperAmountUtil.isBuyable(cost, gameModel.money.get())
    }

    /**
     * BigInteger arithmetic cannot overflow, so large totals stay exact.
     */
    fun addMoney(moneyToAdd: BigInteger, playAnimation: Boolean = true) {
        val current = gameModel.money.get()
        val total = current.add(moneyToAdd)
        money = total
        if (playAnimation)
            doMoneyAddedAnimation()
    }

    private fun removeMoney(moneyToRemove: BigInteger, playAnimation: Boolean = true) {
        val current = gameModel.money.get()
        // The subtraction sets no lower limit; isBuyable is the check available before spending.
        val total = current.subtract(moneyToRemove)
        money = total
        if (playAnimation)
            doMoneyRemovedAnimation()
    }

    fun validatePPC() {
        // We need to dynamically fetch the upgrades
        var ppc = BigInteger.ONE
        for (type in PPCUpgradeType.values()) {
            // A type without a model yet gets one created by the holder.
            val model = gameModel.upgradeModels[type.type]
            if (model.accessStatus.get() == AccessStatus.UNLOCKED) {
                val reward = model.reward.get().multiply(model.boughtAmount.get())
                ppc = ppc.add(reward)
            }
        }
        gameModel.ppc.set(ppc)
    }

    fun validatePPS() {
        // We need to dynamically fetch the upgrades
        var pps = BigInteger.ZERO
        for (type in PPSUpgradeType.values()) {
            val model = gameModel.upgradeModels[type.type]
            if (model.accessStatus.get() == AccessStatus.UNLOCKED) {
                val reward = model.reward.get().multiply(model.boughtAmount.get())
                pps = pps.add(reward)
            }
        }
        gameModel.pps.set(pps)
        // This is the value onTick adds each time it runs.
        gameModel.ppsMultipliedByTen.set(pps.multiply(BigInteger.TEN))
    }

    fun validateUpgradesByType(type: UpgradeType) {
        // Any type not recognised as a PPS upgrade is handled as a PPC one.
        if (PPSUpgradeType.isPPSUpgradeType(type)) {
            MoneySystem.validatePPS()
        } else {
            MoneySystem.validatePPC()
        }
    }
}
