package com.valdedor.jobs.core

import com.valdedor.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.math.BigInteger

/** Job 4: a save file edited outside the game is reset on load and the player is told. */
class TamperTest {
    @Test
    fun editedSaveIsResetWithANotice() {
        Player.start {
            save("money" to "100")
            Player.prefs().putString("money", "999999").flush()
        }
        Player.waitUntil { Player.texts().containsAll(listOf("Save file damaged", "Your save file was changed outside the game, so your progress was reset.")) }
        assertEquals(BigInteger.ZERO, Player.gdx { Player.game.gameModel.money.get() })
        val prefs = Player.prefs()
        assertFalse(prefs.contains("money"))
        assertEquals("english", prefs.getString("selectedLanguage"))
    }
}
