package com.valdedor.jobs.shop

import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.reward.gui.RewardFullScreenComponent
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.shop.systems.SkinsOfferSystem
import com.valdedor.tycoon.gui.clicker.skins.SimplePaperRollActor
import com.valdedor.tycoon.model.SkinType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Jobs 20/21/24: logged in, the shop shows the day's skin offers with their icons, prices and the countdown to the next;
 * "Confirm" sends GET /shop/skin/buy, but not with too few emeralds. The bought skin arrives as news and shows owned.
 */
class SkinOfferTest {
    @Test
    fun offersShowAndASkinIsBoughtOnlyWithEnoughEmeralds() {
        val (refresh, access) = Shop.account("ann")
        val offers = Shop.send("GET", "/shop/skin/offers", access).second
        val cheapest = Regex("\"id\":\"(\\w+)\",\"price\":150").find(offers)!!.groupValues[1]
        Shop.start(refresh)
        Shop.toShop()
        Player.waitUntil { Player.texts().any { it.matches(Regex("Daily offers \\(\\d+min \\d+sec\\)")) } }
        Regex("\"price\":(\\d+)").findAll(offers).forEach { assertTrue(Player.texts().contains(it.groupValues[1])) }
        // the cheapest skin is drawn from one image: its offer shows that image, inside the offer's frame
        val skin = (SkinType.valueOf(cheapest).actor as SimplePaperRollActor).skinDrawable
        val icon: Actor? = Player.gdx { Player.actors().firstOrNull { Player.visible(it) && (it as? RXImage)?.drawable === skin } }
        assertTrue(icon != null && icon.width > 0 && icon.height > 0 && icon.x >= 0 && icon.y >= 0 &&
                icon.x + icon.width <= icon.parent.width && icon.y + icon.height <= icon.parent.height)
        // between 60 and 119 s before the next offers the countdown shows the minute
        Player.gdx { Player.game.world.system<SkinsOfferSystem>().nextOfferIn = 90_000 }
        Player.waitUntil { Player.texts().any { it.matches(Regex("Daily offers \\(1min \\d+sec\\)")) } }

        Shop.press("150")
        Player.press(Shop.labels("Confirm").first())
        Thread.sleep(3000)
        assertFalse(Shop.profile("ann").contains(cheapest))

        Shop.pay(access, "700_emeralds")
        Player.waitUntil { Player.gdx { TPTModel.emeralds.get() } == 1400 }
        Shop.continueAll()
        Shop.press("150")
        Player.press(Shop.labels("Confirm").first())
        Player.waitUntil { Player.gdx { RewardFullScreenComponent.isRewardShowing() } }
        assertTrue(Shop.profile("ann").contains(cheapest))
        assertEquals(1250, Player.gdx { TPTModel.emeralds.get() })
        Shop.continueAll()
        Player.waitUntil { Shop.labels("150").isEmpty() }
    }
}
