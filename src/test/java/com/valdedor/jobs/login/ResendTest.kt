package com.valdedor.jobs.login

import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.Player
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 33: resending the code; too soon the server refuses it, later a new code comes and the button waits out its cooldown. */
class ResendTest {

    @Test
    fun resendSendsANewCodeThenWaitsOutTheCooldown() {
        val registered = System.currentTimeMillis()
        Accounts.account("rhea", verified = false)
        Accounts.start()
        Accounts.login("rhea", "pass")
        Player.waitUntil { Accounts.screen() === VerificationScreenComponent }
        val resend = Player.gdx { Player.actors().first { it.name == "verification_resend_button" } } as RXButton

        // within a minute of the last code the server sends none, and the button stays as it was
        Player.press(resend)
        Thread.sleep(1000)
        assertEquals(1, Accounts.codes("rhea@x.y").size)
        assertFalse(Player.gdx { resend.isDisabled() })

        Thread.sleep(maxOf(0, registered + 61_000 - System.currentTimeMillis()))
        Player.press(resend)
        Player.waitUntil { Accounts.codes("rhea@x.y").size == 2 }
        Player.waitUntil { Player.gdx { resend.isDisabled() } && Player.texts().any { it == "60" || it == "59" } }
        Player.press(resend)
        Thread.sleep(1000)
        assertEquals(2, Accounts.codes("rhea@x.y").size)
        assertTrue(Player.gdx { resend.isDisabled() })
    }
}
