/*
 * Switches the language to German through settings and checks the screen returns to the game with
 * German texts and the model's language set.
 */
package com.valdedor.jobs.core

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.language.systems.LanguageSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Job 7: Settings → Language → another language; the game's texts change. */
class LanguageTest {
    @Test
    fun changingTheLanguageInSettingsChangesTheTexts() {
        Player.start { save() }
        Player.waitUntil { "Paper" in Player.texts() }
        Player.press(named("infoTable_settingsButton"))
        Player.touch("Language")
        Player.touch("Deutsch")
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is GameComponent && "Papier" in Player.texts() }
        // The English word must be gone, not merely joined by the German one.
        assertFalse("Paper" in Player.texts())
        assertEquals(LanguageSystem.Language.German, Player.gdx { Player.game.gameModel.selectedLanguage.get() })
    }
}
