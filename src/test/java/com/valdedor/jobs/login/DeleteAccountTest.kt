/*
 * Plays as a new verified account, opens the deletion frames from Settings and checks two things.
 * A mistyped username keeps the account. The exact one removes it from the server, logs the game
 * out and sets money to zero.
 */
package com.valdedor.jobs.login

import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.math.BigInteger

/** Job 40: Settings → delete → confirm → the username typed: the stand-in drops the account, the game resets. */
class DeleteAccountTest {

    @Test
    fun typingTheUsernameDeletesTheAccount() {
        Accounts.play("dora")
        repeat(3) { Player.press(Accounts.named("PaperRoll")) }
        Player.press(Accounts.named("infoTable_settingsButton"))
        Player.press(Player.label("Delete account")!!)
        Player.press(Accounts.named("confirm_frame_confirm_button"))
        // The typing below goes into the last field shown, so it waits until the username frame is
        // visible.
        Player.waitUntil { Player.gdx { TPTModel.isAccountDeletionConfirmFrameVisible.get() } }

        // the name must match exactly
        Player.type(Player.fields().last(), "Dora")
        Player.press(Accounts.named("account_deletion_frame_confirm_button"))
        Player.waitUntil { "The name does not match." in Player.texts() }
        // "Dora" differs from "dora" only in its first letter's case, so the profile still present
        // shows the name must match case as well.
        assertNotNull(Accounts.profile("dora"))

        Player.type(Player.fields().last(), "dora")
        Player.press(Accounts.named("account_deletion_frame_confirm_button"))
        Player.waitUntil { Accounts.profile("dora") == null }
        Player.waitUntil { Player.gdx { NetworkSystem.isLoggedInState.get() } == LoginState.NotLoggedIn }
        assertEquals(BigInteger.ZERO, Player.gdx { TPTModel.money.get() })
    }
}
