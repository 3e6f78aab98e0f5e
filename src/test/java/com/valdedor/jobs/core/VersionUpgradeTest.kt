package com.valdedor.jobs.core

import com.valdedor.Player
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/** Job 3: a save of version 0 is migrated step by step up to 63 before it loads. */
class VersionUpgradeTest {
    @Test
    fun oldSaveIsMigratedAndSignedAndTheLoginHubShows() {
        Player.start {
            // written by an old version: no version, old key names, sound switched off, no hash
            Player.prefs().putString("currentPaperAmount", "10").putString("PaperMath_boughtAmount", "3")
                .putBoolean("sound", false).putString("selectedLanguage", "english").flush()
            Player.prefs("ValdeDorTutorial").putBoolean("introExplained", true).flush()
        }
        // 63 marks the first start on this version: the login hub, in the kept language
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } === LoginRegisterScreenComponent }
        val prefs = Player.prefs()
        assertEquals("63", prefs.getString("version"))
        // 2 refunds the levels as paper and 19 moves it to "money", but 54 resets the save: only
        // token, language, sound and music are kept (sound: "sound" → 19 "isSoundMuted" → 53 "isSoundOn")
        assertEquals(setOf("version", "hashcode", "selectedLanguage", "isSoundOn", "isMusicOn"), prefs.get().keys)
        assertTrue(Player.prefs("ValdeDorTutorial").get().isEmpty())
        val model = Player.game.gameModel
        assertFalse(model.isSoundOn.get())
        assertTrue(model.isMusicOn.get())
        assertEquals(BigInteger.ZERO, model.money.get())
        // the migrated save is signed, so it is not taken for an edited one
        assertFalse(Player.texts().contains("Save file damaged"))
    }
}
