/*
 * Checks the sound and music switches by swapping the game's Music and the tear Sound for proxies
 * that log their play and stop calls into calls. settings opens the settings screen, clears the
 * log, presses the given toggles, then leaves through the credits, so each log holds only what
 * follows the toggles. After the game is paused, the switches are read back from the preferences.
 */
package com.valdedor.jobs.extras

import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.audio.Sound
import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.credits.gui.CreditScreenComponent
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.settings.gui.SettingsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.lang.reflect.Proxy
import java.math.BigInteger

/** Jobs 38, 41, 42: the sound and music toggles are saved and respected; credits lead back to the game. */
class SettingsTest {
    private val calls = mutableListOf<String>()

    /**
     * Methods returning Boolean, Float or Long get false, 0 or 0L; any other return type finds no
     * entry and gets null, which fits the void play and stop.
     */
    private inline fun <reified T> recorder(name: String): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        if (m.name == "play" || m.name == "stop") calls += "$name.${m.name}"
        mapOf(Boolean::class.java to false, Float::class.java to 0f, Long::class.java to 0L)[m.returnType]
    } as T

    private fun screen() = Player.gdx { Player.game.rxScreen.component }

    private fun settings(vararg toggles: String) {
        Player.press(Extras.named("infoTable_settingsButton"))
        Player.waitUntil { screen() is SettingsScreen }
        // Clearing here drops calls from earlier steps, so the assertions see only the toggles'
        // effect.
        calls.clear()
        toggles.forEach { Player.press(Extras.named("settings_${it}Button-button")); Player.frames() }
        Extras.press("Credits")
        Player.waitUntil { screen() === CreditScreenComponent }
        Player.press(Extras.named("credits_close_button"))
        Player.waitUntil { screen() is GameComponent }
        Player.frames(60) // the game screen scrolls back into place
    }

    @Test
    fun togglesAreSavedAndRespectedAndCreditsCloseToTheGame() {
        Extras.startInGame("introExplained")
        // the playing music and the tear sound of a tap, recorded
        Player.gdx {
            MusicSystem::class.java.getDeclaredField("activeMusic").apply { isAccessible = true }.set(MusicSystem, recorder<Music>("music"))
            val sounds = SoundSystem::class.java.getDeclaredField("loadedSounds").apply { isAccessible = true }.get(SoundSystem) as Map<*, *>
            val tear = sounds[SoundSystem.SoundType.TEAR]!!
            tear.javaClass.getDeclaredField("sounds").apply { isAccessible = true }.set(tear, mutableListOf(recorder<Sound>("tear")))
        }

        // Music pressed three times goes off, on, off; sound pressed once goes off.
        settings("music", "music", "music", "sound")
        Extras.tap(Extras.named("PaperRoll"), 1)
        Player.frames()
        // With sound off, the tap plays no tear.
        assertEquals(listOf("music.stop", "music.play", "music.stop"), calls)
        Player.gdx { Player.game.pause() }
        assertFalse(Player.prefs().getBoolean("isMusicOn", true) || Player.prefs().getBoolean("isSoundOn", true))

        // Turning sound back on makes the next tap play the tear, while music stays off.
        settings("sound")
        Extras.tap(Extras.named("PaperRoll"), 1)
        Player.frames()
        assertEquals(listOf("tear.play"), calls)
        assertEquals(BigInteger.TWO, Player.gdx { TPTModel.money.get() }) // both taps landed
    }
}
