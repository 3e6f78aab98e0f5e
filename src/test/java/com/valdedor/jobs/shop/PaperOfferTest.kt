package com.valdedor.jobs.shop

import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.utils.ad.AdUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/**
 * Jobs 22/24: paper for emeralds. Logged out, an offer leads to the login hub; logged in, "Confirm" sends
 * POST /shop/buy/paper, which too few emeralds refuse (the frame stays open). Emeralds and paper arrive as news:
 * the balance syncs and a reward screen shows each.
 */
class PaperOfferTest {
    @Test
    fun paperBoughtWithEmeraldsArrivesAsNews() {
        val (_, access) = Shop.account("ann")
        Shop.start()
        Shop.toShop()
        Shop.press("5")
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } === LoginRegisterScreenComponent }
        Shop.login("ann")
        Shop.toShop()

        Shop.press("5")
        Player.waitUntil { Player.gdx { TPTModel.isPurchaseConfirmVisible.get() } }
        Player.press(Shop.labels("Confirm").first())
        Thread.sleep(4000)
        assertTrue(Player.gdx { TPTModel.isPurchaseConfirmVisible.get() })

        Shop.pay(access, "50_emeralds")
        Player.waitUntil { Shop.labels("100x emeralds").isNotEmpty() }
        assertEquals(100, Player.gdx { TPTModel.emeralds.get() })
        Shop.continueAll()
        Player.press(Shop.labels("Confirm").first())
        Player.waitUntil { !Player.gdx { TPTModel.isPurchaseConfirmVisible.get() } }
        val paper = Player.gdx { AdUtil.calcReward() } * BigInteger.valueOf(3)
        Player.waitUntil { Shop.labels("Paper bonus!").isNotEmpty() }
        assertEquals(95, Player.gdx { TPTModel.emeralds.get() })
        assertEquals(paper, Player.gdx { TPTModel.money.get() })
        Shop.continueAll()
    }
}
