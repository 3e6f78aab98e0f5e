/*
 * Seeds two accounts with uploaded paper amounts, starts logged out, and checks the global ranking
 * lists them best first and that touching a row opens that player's profile.
 */
package com.valdedor.jobs.account

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.global.gui.globalranking.GlobalRankingComponent
import com.valdedor.global.gui.profile.ProfileScreen
import com.valdedor.jobs.defence.dialogs
import com.valdedor.language.gui.LanguageScreenComponent
import com.valdedor.utils.ToiletPaperAmountUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

/** Jobs 29, 28: logged out, the ranking button shows the stand-in's ranking; a row opens that player's profile. */
class RankingTest {

    @Test
    fun rankingShowsTheBestFirstAndARowOpensTheProfile() {
        for ((name, paper) in listOf("ann" to 500, "bob" to 900))
            // register returns (refresh, access); the upload is authorised with the access token,
            // so ann holds 500 paper and bob 900.
            Account.send("/gameDataTransfer/upload", "{\"generalData\":{\"paperAmount\":\"$paper\"}}", Account.register(name).second)
        Player.start()
        Player.waitUntil { Account.screen() is LanguageScreenComponent }
        Player.touch("English")
        Account.touch("Log in later")
        Player.waitUntil { Account.screen() is GameComponent }
        dialogs()

        Account.tap(Account.button("globalrankingButton_UP_new"))
        // Waiting for "ann" as well as the screen makes sure the ranking data has arrived before
        // rows are read.
        Player.waitUntil { Account.screen() is GlobalRankingComponent && "ann" in Player.texts() }
        val rows = Player.gdx { Player.actors().filter { it.name == "username" }.map { Player.text(it) } }
        // Rows are read in actor order, so bob with 900 must come before ann with 500.
        assertEquals(listOf("bob", "ann"), rows)
        assertTrue("Log in to join the ranking." in Player.texts())

        Account.touch("ann")
        Player.waitUntil { Account.screen() === ProfileScreen && Player.gdx { ProfileScreen.profileUser.get().username } == "ann" }
        Player.frames()
        assertTrue(Player.texts().containsAll(listOf("ann", ToiletPaperAmountUtil.convertToPrettyString(BigInteger("500")))))
    }
}
