package com.valdedor.jobs.extras

import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.research.model.ResearchCardType.PaperGun_Upgrade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigInteger

/** Job 16: research in the laboratory: pay the paper cost, a 3-minute countdown, "Collect", one level more. */
class ResearchTest {
    @Test
    fun paidResearchCountsDownThreeMinutesAndCollectsOneLevel() {
        // an earlier start finished the defence tutorial, which enables the laboratory
        Extras.startInGame("introExplained", "defenceExplained")
        Extras.tap(Extras.named("PaperRoll"), 1200)
        Extras.continueDialogs() // the first unlock
        // the bottom bar's arrow right of "Paper" leads to the laboratory
        Player.press(Player.label("Paper")!!.parent.parent.children.last())
        Player.waitUntil { Player.gdx { TPTModel.currentScreenState.get() } == 2 }
        Extras.continueDialogs() // the laboratory intro

        Extras.press(PaperGun_Upgrade.costString.get())
        assertEquals(BigInteger.valueOf(200), Player.gdx { TPTModel.money.get() })
        Player.waitUntil(5) { Player.texts().contains("3min 0sec") }
        // between 60 and 119 s left the countdown still shows the minute
        Player.waitUntil(130) { Player.texts().contains("1min 30sec") }
        Player.waitUntil(100) { Player.label("Collect") != null }
        Extras.press("Collect")
        assertEquals(1L, Player.gdx { PaperGun_Upgrade.boughtAmount.get() })
        assertNull(Player.gdx { PaperGun_Upgrade.researchTimer.get() })
    }
}
