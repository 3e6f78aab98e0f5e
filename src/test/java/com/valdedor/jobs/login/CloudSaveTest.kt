/*
 * Checks that the server's paper amount and ranking follow the game, first after a pause and then
 * from the timed upload alone.
 */
package com.valdedor.jobs.login

import com.valdedor.Player
import com.valdedor.TPTModel
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 37: the game uploads its state when paused and every 30 s; the stand-in's paper amount and ranking follow. */
class CloudSaveTest {

    /**
     * Matches the amount as the quoted currentPaperAmount string in the profile of "uma".
     */
    private fun stored(money: Any) = Accounts.profile("uma")!!.contains("\"currentPaperAmount\":\"$money\"")

    @Test
    fun theCloudSaveFollowsThePausesAndTheClock() {
        Accounts.play("uma")
        val roll = Accounts.named("PaperRoll")
        repeat(5) { Player.press(roll) }
        val paused = Player.gdx { TPTModel.money.get().also { Player.game.pause() } }
        Player.waitUntil { stored(paused) }
        assertTrue(Accounts.send("/paperAmountSurvey/ranking").second.contains("{\"username\":\"uma\",\"place\":1,\"paperAmount\":\"$paused\"}"))

        repeat(3) { Player.press(roll) }
        val later = Player.gdx { TPTModel.money.get() }
        assertTrue(later > paused)
        // No second pause comes, so only the timed upload can store this amount; waitUntil gets a
        // longer limit to cover its period.
        Player.waitUntil(35) { stored(later) }
    }
}
