package com.valdedor.jobs.shop

import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.reward.gui.RewardFullScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * Job 23: the emerald packs. On desktop MockPurchaseManager gives each pack the price "---" and its purchase sends no
 * verification to the server: nothing is credited.
 */
class EmeraldPackTest {
    @Test
    fun aPackBoughtOnDesktopCreditsNothing() {
        val (refresh, _) = Shop.account("ann")
        Shop.start(refresh)
        Shop.toShop()
        Player.waitUntil { Shop.labels("---").size == 4 }
        Shop.press("---")
        Thread.sleep(4000)
        assertFalse(Player.gdx { RewardFullScreenComponent.isRewardShowing() })
        assertEquals(0, Player.gdx { TPTModel.emeralds.get() })
    }
}
