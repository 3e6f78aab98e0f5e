package com.valdedor.global.systems.money

import com.valdedor.Events
import com.valdedor.TestGame
import com.valdedor.utils.ToiletPaperAmountUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/** Paper moves only through the money events, and each second pps×10 is added (MoneySystem). */
class MoneySystemTest {

    @Test
    fun moneyEventsAndPassiveIncome() {
        val world = TestGame.world
        val model = TestGame.game.gameModel
        model.money.set(BigInteger.ZERO)

        Events.ADD_MONEY.dispatch(BigInteger.valueOf(150), false)
        Events.REMOVE_MONEY.dispatch(BigInteger.valueOf(50), false)
        assertEquals(BigInteger.valueOf(100), model.money.get())
        assertTrue(MoneySystem.isBuyable(BigInteger.valueOf(100)))
        assertFalse(MoneySystem.isBuyable(BigInteger.valueOf(101)))

        model.ppsMultipliedByTen.set(BigInteger.valueOf(30))
        world.update(0.5f)
        assertEquals(BigInteger.valueOf(100), model.money.get())
        world.update(0.5f)
        assertEquals(BigInteger.valueOf(130), model.money.get())

        // Each unit has its own suffix, and past the last one the exponent counts on from it.
        val two = BigInteger.TWO
        model.money.set(two * BigInteger.TEN.pow(18))
        assertFalse(MoneySystem.isBuyable(two * BigInteger.TEN.pow(48)))
        assertEquals("2E54", ToiletPaperAmountUtil.convertToPrettyString(two * BigInteger.TEN.pow(54)))
    }
}
