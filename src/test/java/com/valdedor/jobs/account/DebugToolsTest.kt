/*
 * Drives the settings debug panel as a registered user named admin: it logs in from a saved
 * refresh token, then toggles the metrics and money extensions and applies a new server URL,
 * checking the model and the saved debug preferences.
 */
package com.valdedor.jobs.account

import com.badlogic.gdx.Input
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.TextField
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.api.ValdeDorApi
import com.valdedor.global.systems.debug.DebugComponent
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.jobs.defence.dialogs
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/** Job 43: the stand-in's "admin" gets ROLE_ADMIN; Settings → Debug: metrics, money override, the server-URL switch. */
class DebugToolsTest {

    /** The on/off button in the row of the debug extension [name]. */
    private fun toggle(name: String) = Player.label(name)!!.let { label -> Account.tap(Player.gdx { (label.parent as Group).children.first { it is RXButton } }) }

    @Test
    fun adminUsesTheDebugPanel() {
        // Only the refresh token is kept; the save carries it into the start.
        val (refresh, _) = Account.register("admin")
        Player.start { Account.save(refresh) }
        Player.waitUntil { Player.gdx { NetworkSystem.isLoggedInState.get() == LoginState.LoggedIn && DebugSystem.isDebug.get() } }
        dialogs()
        Account.tap(Account.find("infoTable_settingsButton")!!)
        Account.touch("Debug")

        toggle("Metrics")
        assertTrue(Player.gdx { DebugComponent.debugExtensions.get()!!.first { it.name == "Metrics" }.debugExtension.isEnabled })
        // The balance before the override; switching Money off again must restore exactly this
        // value.
        val money = Player.gdx { TPTModel.money.get() }
        toggle("Money")
        assertEquals(BigInteger.TEN.pow(35), Player.gdx { TPTModel.money.get() })
        toggle("Money")
        assertEquals(money, Player.gdx { TPTModel.money.get() })

        // Same server, different text: replacing the loopback address by localhost makes the new
        // URL differ from the current one, so the checks below only pass once the typed value is
        // applied.
        val url = Player.server.url().replace("127.0.0.1", "localhost")
        Account.touch("Network")
        Player.waitUntil { Player.fields().isNotEmpty() }
        val field: TextField = Player.fields().first { it.name == "baseUrl" }
        Player.type(field, url)
        Player.gdx { RXStage.keyDown(Input.Keys.ENTER) }
        Account.touch("applyURL")
        // The applied URL must reach both the live API client and the debug preferences under
        // Network_BaseUrl.
        assertEquals(url, ValdeDorApi.url)
        assertEquals(url, Player.gdx { DebugSystem.debugPreferences.getString("Network_BaseUrl") })
    }
}
