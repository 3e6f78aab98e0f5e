/*
 * Checks that picking the cloud save after login replaces the fresh game with the save
 * Accounts.cloudSave uploaded for the same account. The test logs in, swipes the chooser, selects
 * and confirms the card, then reads the game back through TPTModel.toGameData to check its
 * upgrades, research, paper, rising money and language.
 */
package com.valdedor.jobs.login

import com.badlogic.gdx.math.Vector2
import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.gamestatechoose.gui.ChangeGameStateComponent
import com.valdedor.language.systems.LanguageSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/** Job 36 (cloud): "Cloud" loads the cloud save, keeps its passive income going and switches to its language. */
class CloudChoiceTest {

    @Test
    fun cloudLoadsTheCloudSaveWithItsIncomeAndLanguage() {
        Accounts.start()
        Accounts.cloudSave("cleo")
        Accounts.login("cleo", "pass")
        Player.waitUntil { Accounts.screen() is ChangeGameStateComponent }
        // The swipe moves the chooser sideways, and the wait below holds until the last "Select"
        // label has slid into x 0 to 300, so the press lands on a settled button.
        Player.swipe(Vector2(450f, 480f), Vector2(90f, 480f))
        Player.waitUntil { Player.gdx { Player.actors().last { Player.text(it) == "Select" }.localToStageCoordinates(Vector2()).x } in 0f..300f }
        Player.press(Player.gdx { Player.actors().last { Player.text(it) == "Select" } })
        Player.press(Player.label("Confirm")!!)
        Player.waitUntil { Accounts.screen() is GameComponent }

        val cloud = Player.gdx { TPTModel.toGameData() }
        assertEquals(BigInteger.ONE, cloud.generalData.pps)
        assertEquals(3L, cloud.researchCardData[0].boughtAmount)
        assertTrue(cloud.generalData.paperAmount >= BigInteger("777"))
        // The save carries pps 1, so money climbing above the loaded paper shows that income keeps
        // running.
        Player.waitUntil { Player.gdx { TPTModel.money.get() } > cloud.generalData.paperAmount }
        assertEquals(LanguageSystem.Language.German, Player.gdx { TPTModel.selectedLanguage.get() })
        assertEquals("Abmelden", Player.gdx { LanguageSystem.translateCodeToText("settings.button.logout") })
    }
}
