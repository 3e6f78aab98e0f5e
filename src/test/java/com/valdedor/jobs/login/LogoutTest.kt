/*
 * Plays as "lou", checks that the save file holds a refresh token after a pause, and earns paper.
 * It then logs out from Settings and checks that the server got that paper. It also checks that
 * the game shows logged out with zero money and no token left in the file.
 */
package com.valdedor.jobs.login

import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.math.BigInteger

/** Job 39: Settings → "Log out" uploads the game first, then logs out and resets and saves the local game. */
class LogoutTest {

    @Test
    fun logoutUploadsThenResetsTheLocalGame() {
        Accounts.play("lou")
        val roll = Accounts.named("PaperRoll")
        val save = File(Player.prefsDir, "ValdeDor")
        // Pausing comes before the file is read, so the token check sees what the game stored on
        // pause.
        Player.gdx { Player.game.pause() }
        assertTrue(save.readText().contains("refreshToken"))
        repeat(3) { Player.press(roll) }
        val money = Player.gdx { TPTModel.money.get() }
        assertTrue(money > BigInteger.ZERO)

        Player.press(Accounts.named("infoTable_settingsButton"))
        Player.press(Player.label("Log out")!!)
        Player.waitUntil { Accounts.profile("lou")!!.contains("\"currentPaperAmount\":\"$money\"") }
        Player.waitUntil { Player.gdx { NetworkSystem.isLoggedInState.get() } == LoginState.NotLoggedIn }
        assertEquals(BigInteger.ZERO, Player.gdx { TPTModel.money.get() })
        assertFalse(save.readText().contains("refreshToken"))
    }
}
