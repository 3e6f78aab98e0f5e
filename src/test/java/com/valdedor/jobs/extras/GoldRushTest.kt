package com.valdedor.jobs.extras

import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.global.systems.money.GoldenSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/** Job 15: the gold rush a won level starts: golden after 1 s, 2x per tap, badge and bar, paused by dialogs, then its end. */
class GoldRushTest {
    @Test
    fun goldRushDoublesTapsWhileItLastsAndEnds() {
        Extras.startInGame("introExplained")
        val golden = Player.gdx { Player.game.world.inject<GoldenSystem>("GoldenSystem") }
        val badge = Player.gdx { Player.actors().first { it.rotation == -22.5f } } // "2x" by the per-tap income
        val roll = Extras.named("PaperRoll")
        fun paidPerTap(): BigInteger {
            val before = Player.gdx { TPTModel.money.get() }
            Extras.tap(roll, 3)
            Player.frames(3)
            return (Player.gdx { TPTModel.money.get() } - before) / BigInteger.valueOf(3)
        }

        // the closing tap on a won level's reward screen calls addGolden(60); a shorter rush keeps the test short
        Player.gdx { golden.addGolden(2) }
        Player.frames()
        assertFalse(Player.gdx { TPTModel.isGoldRush.get() })
        Player.waitUntil { Player.gdx { TPTModel.isGoldRush.get() } }
        // the first gold rush is explained in a dialog; golden time stands still while it is open
        assertTrue(Player.gdx { TPTModel.isDialogVisible.get() })
        val left = Player.gdx { golden.goldenLeft }
        Thread.sleep(500)
        assertEquals(left, Player.gdx { golden.goldenLeft }, 0f)
        Extras.continueDialogs()

        assertTrue(Player.gdx { Player.visible(badge) && golden.goldenLeft > 0 })
        assertEquals(BigInteger.TWO, paidPerTap())

        Player.waitUntil(10) { !Player.gdx { TPTModel.isGoldRush.get() } }
        Player.frames(10)
        assertFalse(Player.gdx { Player.visible(badge) || golden.isGolden || golden.goldenLeft > 0 })
        assertEquals(BigInteger.ONE, paidPerTap())
    }
}
