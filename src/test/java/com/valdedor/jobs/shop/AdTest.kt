package com.valdedor.jobs.shop

import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.Player
import com.valdedor.TPTModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/**
 * Jobs 18/19: the shop's rewarded ads. On desktop the ad stand-in is never ready: "Watch" says "Error: no ad ready"
 * and pays nothing. The emerald ad's button is deactivated unless logged in (and connected).
 */
class AdTest {
    private fun watch(ad: Int) = Shop.labels("Watch")[ad].let { label ->
        Player.gdx { generateSequence(label) { it.parent }.filterIsInstance<RXButton>().first() }
    }

    @Test
    fun adsAreNeverReadyAndTheEmeraldAdNeedsALogin() {
        Shop.account("ann")
        Shop.start()
        Shop.toShop()
        Player.press(watch(0))
        Player.waitUntil { "Error: no ad ready" in Shop.flying() }
        assertEquals(BigInteger.ZERO, Player.gdx { TPTModel.money.get() })
        assertTrue(watch(1).isDisabled)

        // the shop's warning leads to the login hub
        Player.press(Shop.labels("Log in").first())
        Shop.login("ann")
        Shop.toShop()
        assertFalse(watch(1).isDisabled)
        Player.waitUntil { Shop.flying().isEmpty() }
        Player.press(watch(1))
        Player.waitUntil { "Error: no ad ready" in Shop.flying() }
        assertEquals(0, Player.gdx { TPTModel.emeralds.get() })
    }
}
