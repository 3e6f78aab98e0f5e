/*
 * Starts with Paper Math and Around the Clock bought, taps the roll three times and records every
 * money event, splitting taps from passive payments by their animation flag, then checks the sums
 * against ppc, pps and the final balance.
 */
package com.valdedor.jobs.core

import com.valdedor.Events
import com.valdedor.Player
import com.valdedor.global.gui.info.INFO_TABLE_MONEY_NAME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/** Job 9: each tap on the roll pays ppc (with the money pulse); every second pps × 10 is paid. */
class TapTest {
    @Test
    fun tapsPayPerClickAndSecondsPayPerSecond() {
        Player.start {
            save("Paper Math_AccessStatus" to "UNLOCKED", "Paper Math_BoughtComponent" to "2", "firstUpgradeEnabled" to "true",
                "Around the Clock_AccessStatus" to "UNLOCKED", "Around the Clock_BoughtComponent" to "1")
        }
        val model = Player.game.gameModel
        val taps = ArrayList<BigInteger>()
        val seconds = ArrayList<BigInteger>()
        // the render thread pays: passive income without the pulse, taps with it
        val start = Player.gdx {
            Events.ADD_MONEY.register { (if (it.playAnimation) taps else seconds).add(it.amount) }
            // Reading the balance in the same render-thread block as the registration means every
            // payment after it is recorded.
            model.money.get()
        }
        Player.waitUntil { Player.gdx { seconds.isNotEmpty() } }
        val moneyLabel = named(INFO_TABLE_MONEY_NAME)
        val roll = named("PaperRoll")
        repeat(3) { Player.press(roll) }
        // Polls up to ten times on the render thread for actions on the money label, stopping at
        // the first hit.
        val pulsed = (1..10).any { Player.gdx { moneyLabel.actions.size > 0 } }
        Player.waitUntil { Player.gdx { seconds.size >= 3 } }
        Player.gdx {
            val ppc = model.ppc.get()
            val pps = model.pps.get()
            assertTrue(ppc > BigInteger.ONE && pps > BigInteger.ZERO)
            assertEquals(ppc * BigInteger.valueOf(3), taps.fold(BigInteger.ZERO, BigInteger::add))
            seconds.forEach { assertEquals(pps * BigInteger.TEN, it) }
            // The balance must equal the start plus every recorded payment, so no money arrived by
            // another path.
            assertEquals(start + (taps + seconds).fold(BigInteger.ZERO, BigInteger::add), model.money.get())
        }
        assertTrue("money pulse", pulsed)
    }
}
