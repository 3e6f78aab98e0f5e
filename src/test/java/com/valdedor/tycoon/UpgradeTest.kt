/*
 * Checks UpgradeCostUtils' cost formula and purchases dispatched through
 * TYCOON_SHOP_UPGRADE_CLICKED against the shared TPTModel, whose money, ppc and pps change.
 */
package com.valdedor.tycoon

import com.valdedor.Events
import com.valdedor.TPTModel
import com.valdedor.TestGame
import com.valdedor.UpgradeCostUtils
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.model.UpgradeType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigInteger

class UpgradeTest {

    @Test
    fun costIsStartTimesNextLevelTimesSixteenPercentPerLevel() {
        assertEquals(BigInteger("100"), UpgradeCostUtils.calculateCurrentCost(BigInteger("100"), BigInteger.ZERO))
        // At level 2: 100 x 3 x (1 + 2 x 0.16) = 396.
        assertEquals(BigInteger("396"), UpgradeCostUtils.calculateCurrentCost(BigInteger("100"), BigInteger.TWO))
    }

    @Test
    fun purchasePaysTheCostAndRaisesPpcAndPps() {
        // Reading TestGame.world makes the world exist before events are dispatched.
        TestGame.world
        val model = TPTModel
        val click = model.upgradeModels[UpgradeType.Paper_Math].apply { accessStatus.set(AccessStatus.UNLOCKED) }
        val perSecond = model.upgradeModels[UpgradeType.Around_The_Clock].apply { accessStatus.set(AccessStatus.UNLOCKED) }
        // 2300 is 2 x 100 + 2000, so after both purchases 100 is left, short of the next 396.
        model.money.set(BigInteger("2300"))

        // two levels at 100 each (reward 1, start cost 100), then the next level costs 396
        Events.TYCOON_SHOP_UPGRADE_CLICKED.dispatch(click, 2)
        assertEquals(BigInteger("2100"), model.money.get())
        // A ppc of 3 is the base plus two levels of reward 1.
        assertEquals(BigInteger("3"), model.ppc.get())
        assertEquals(BigInteger("396"), click.cost.get())

        // per-second upgrade: start cost 2000; passive income is added as pps x 10 per tick
        Events.TYCOON_SHOP_UPGRADE_CLICKED.dispatch(perSecond)
        assertEquals(BigInteger("100"), model.money.get())
        assertEquals(BigInteger.ONE, model.pps.get())
        // A pps of 1 gives 1 x 10 = 10.
        assertEquals(BigInteger.TEN, model.ppsMultipliedByTen.get())

        // not affordable: nothing changes
        Events.TYCOON_SHOP_UPGRADE_CLICKED.dispatch(click)
        assertEquals(BigInteger("100"), model.money.get())
        assertEquals(BigInteger.TWO, click.boughtAmount.get())
    }
}
