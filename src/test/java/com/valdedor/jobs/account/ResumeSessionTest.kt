package com.valdedor.jobs.account

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ConnectionState
import com.valdedor.global.gui.offlinemoney.OfflineMoneyComponent
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.jobs.defence.dialogs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Jobs 5, 27, 25, 6: a saved token logs in at the start, /user/get fills the own profile and owned skins, the money earned while
 * away shows in a window and "Okay" adds it; with the stand-in gone the shop shows the connection error.
 */
class ResumeSessionTest {

    @Test
    fun savedTokenLogsInPaysOfflineMoneyAndShowsTheLostServer() {
        val (refresh, access) = Account.register("ann")
        // the earlier device uploaded 1000 paper per second, two seconds ago
        Account.send("/gameDataTransfer/upload", "{\"generalData\":{\"pps\":\"1000\"}}", access)
        // and bought a skin with emeralds of a paid purchase (the store's verification sent by the test) and read its news
        Account.send("/shop/emerald/verify/google?productId=1800_emeralds&token=t", "", access)
        val skin = Regex("\"id\":\"(\\w+)\"").find(Account.send("/shop/skin/offers", null, access).second)!!.groupValues[1]
        Account.send("/shop/skin/buy?id=$skin", null, access)
        Account.send("/news", null, access)
        Thread.sleep(2000)
        Player.start { Account.save(refresh) }
        Player.waitUntil { Player.gdx { NetworkSystem.isLoggedInState.get() } == LoginState.LoggedIn }
        assertTrue(Account.screen() is GameComponent)
        assertEquals("ann", NetworkSystem.credentials!!.username)
        Player.waitUntil { Player.gdx { NetworkSystem.personalUserProfile.get().username } == "ann" }
        assertEquals(listOf(skin), Player.gdx { NetworkSystem.personalUserProfile.get().skinsOwn.map { it.name } })

        Player.waitUntil { "While you were away" in Player.texts() }
        val amount = Player.gdx { OfflineMoneyComponent.offlineMoney.get() }
        assertTrue(amount.toLong() >= 2000)
        dialogs()
        val before = Player.gdx { TPTModel.money.get() }
        Account.tap(Player.label("OK")!!)
        Player.waitUntil { Player.gdx { OfflineMoneyComponent.rewardGot.get() } }
        assertEquals(before + amount, Player.gdx { TPTModel.money.get() })
        assertTrue("While you were away" !in Player.texts())

        // a ping every 7.5 s; a server name that does not resolve is lost too, then the stand-in stops answering
        assertEquals(ConnectionState.CONNECTED, Player.gdx { NetworkSystem.networkState.get() })
        val url = ValdeDorApi.url
        ValdeDorApi.url = "http://nohost.invalid"
        Player.waitUntil(30) { Player.gdx { NetworkSystem.networkState.get() } != ConnectionState.CONNECTED }
        ValdeDorApi.url = url
        Player.waitUntil(30) { Player.gdx { NetworkSystem.networkState.get() } == ConnectionState.CONNECTED }
        Player.server.stop()
        Player.waitUntil(30) { Player.gdx { NetworkSystem.networkState.get() } != ConnectionState.CONNECTED }
        Player.frames()
        assertNotNull(Account.find("shop_not_available"))
    }
}
