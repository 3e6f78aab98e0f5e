package com.valdedor.start

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.language.gui.LanguageScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/** Job 1/7/9: the start on a fresh save asks for a language, then shows the login hub; a later start goes to the game. */
class StartTest {

    @Test
    fun freshSaveAsksForALanguageAndASecondStartGoesToTheGame() {
        Player.start()
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is LanguageScreenComponent }
        Player.touch("German")
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } === LoginRegisterScreenComponent }
        // the OS pauses the app when the player leaves it: the game saves
        Player.gdx { Player.game.pause() }
        assertTrue(File(Player.prefsDir, "ValdeDor").readText().contains("german"))

        val java = File(System.getProperty("java.home"), "bin/java").path
        val second = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Dplayer.prefs=${Player.prefsDir}",
            SecondStart::class.java.name).redirectErrorStream(true).start()
        val out = second.inputStream.bufferedReader().readText()
        second.waitFor(90, TimeUnit.SECONDS)
        assertEquals("screen: GameComponent", out.lines().last { it.startsWith("screen: ") })
    }

    object SecondStart {
        @JvmStatic
        fun main(args: Array<String>) {
            Player.start()
            Player.frames()
            println("screen: " + Player.gdx { Player.game.rxScreen.component }!!.javaClass.simpleName)
            exitProcess(0)
        }
    }
}
