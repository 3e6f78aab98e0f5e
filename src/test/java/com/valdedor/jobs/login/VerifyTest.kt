/*
 * Logs in with a registered but unverified account and expects the verification screen. The
 * printed code with an "x" in front must show the wrong-code error. The code alone must reach the
 * game logged in, with ROLE_USER in the profile.
 */
package com.valdedor.jobs.login

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 32 and 34 (unverified): an unverified login opens the verification; a wrong code shows its error, the printed one verifies. */
class VerifyTest {

    @Test
    fun theCodeThePlayerGotVerifiesTheAccount() {
        Accounts.account("vera", verified = false)
        Accounts.start()
        Accounts.login("vera", "pass")
        Player.waitUntil { Accounts.screen() === VerificationScreenComponent }
        val verify = Player.gdx { Player.actors().first { it.name == "verification_verify_button" } }

        // Prefixing "x" keeps the real code intact, so that one change alone makes the entry
        // wrong.
        Player.type(Player.fields()[0], "x" + Accounts.codes("vera@x.y").last())
        Player.press(verify)
        Player.waitUntil { "The code is not correct." in Player.texts() }

        Player.type(Player.fields()[0], Accounts.codes("vera@x.y").last())
        Player.press(verify)
        Player.waitUntil { Accounts.screen() is GameComponent }
        Player.waitUntil { Player.gdx { NetworkSystem.isLoggedInState.get() } == LoginState.LoggedIn }
        assertTrue(Accounts.profile("vera")!!.contains("ROLE_USER"))
    }
}
