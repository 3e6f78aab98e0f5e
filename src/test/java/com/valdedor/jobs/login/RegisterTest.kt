/*
 * Registers through the form with a username already on the server and checks that text typed into
 * each of the four fields is drawn inside it. The taken name's error must sit in the username
 * field's group, and a free name must then create the account. That account gets one printed code,
 * and registration leads to verification in the NotVerified state.
 */
package com.valdedor.jobs.login

import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.scenes.scene2d.ui.TextField
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.valdedor.Player
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.register.RegisterScreenComponent
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 31: hub → register; typed text shows in its field; a taken username is shown under its field, a free one leads to the verification screen. */
class RegisterTest {

    @Test
    fun registerShowsErrorsUnderTheFieldsThenOpensVerification() {
        // Creating "taken" on the server first makes the form's first attempt fail on the
        // username.
        Accounts.account("taken")
        Accounts.start()
        Player.touch("Register")
        Player.waitUntil { Player.fields().size == 4 }
        Player.fields().zip(listOf("taken", "new@x.y", "pass", "pass")).forEach { (field, text) -> Player.type(field, text) }
        // getTextY is not public on TextField, so reflection opens it to ask where each field
        // draws its text for its own font and background.
        val textY = TextField::class.java.getDeclaredMethod("getTextY", BitmapFont::class.java, Drawable::class.java).apply { isAccessible = true }
        for (field in Player.fields()) {
            // the typed text is drawn from textY down by the font's cap height: inside the field's box
            val top = Player.gdx { textY.invoke(field, field.style.font, field.style.background) as Float }
            assertTrue("typed text drawn outside its field", top <= field.height && top - field.style.font.capHeight >= 0)
        }
        val button = Player.gdx { Player.actors().first { it.name == "register_button" } }
        Player.press(button)
        Player.waitUntil { "This username is empty or taken." in Player.texts() }
        assertTrue(Accounts.screen() === RegisterScreenComponent)
        // A shared parent with fields()[0], the field typed "taken", ties the error to the
        // username field.
        assertTrue(Player.gdx { Player.actors() }.first { Player.text(it) == "This username is empty or taken." }.parent === Player.fields()[0].parent)

        Player.type(Player.fields()[0], "newbie")
        Player.press(button)
        Player.waitUntil { Accounts.screen() === VerificationScreenComponent }
        assertNotNull(Accounts.profile("newbie"))
        assertEquals(1, Accounts.codes("new@x.y").size)
        Player.waitUntil { Player.gdx { NetworkSystem.isLoggedInState.get() } == LoginState.NotVerified }
    }
}
