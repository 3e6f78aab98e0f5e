package com.valdedor.jobs.defence

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.model.UpgradeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 14 (loss): the robber that empties the treasure ends the level with a loss dialog, then the game screen, no reward. */
class LossTest {
    @Test
    fun emptyTreasureShowsTheLossDialogThenTheGameScreen() {
        Player.start { save() }
        toLevel()
        dialogs()
        tap(button("button_up_speedup"))
        // earlier robbers of this level got through (the first one arrives after ~18 s)
        Player.gdx { TPTModel.defenceModel.treasureHeath.set(10) }
        Player.waitUntil(30) { Player.gdx { TPTModel.isDialogVisible.get() } }
        assertTrue(Player.gdx { TPTModel.tutorialTextCode.get() } in listOf("mmm.loose1", "mmm.loose2"))
        assertEquals(1, Player.gdx { TPTModel.defenceModel.loosesInRow.get() })
        dialogs()
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is GameComponent }
        assertEquals(null, level)
        assertEquals(AccessStatus.NEXT_UNLOCKING, Player.gdx { TPTModel.upgradeModels[UpgradeType.Paper_Math].accessStatus.get() })
    }
}
