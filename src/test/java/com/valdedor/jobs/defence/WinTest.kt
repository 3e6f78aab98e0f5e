package com.valdedor.jobs.defence

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.model.UpgradeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 14 (win): all robbers shot → victory dialog → reward screen (upgrade unlocked, next unlocking) → 60 s gold rush. */
class WinTest {
    @Test
    fun wonLevelShowsVictoryThenRewardThenGoldRush() {
        // an earlier game researched the Paper Gun far: it shoots a robber with one shot
        Player.start { save("paper_gun_research_card_type_BoughtComponent" to "1000") }
        toLevel()
        dialogs()
        tap(Player.gdx { Player.actors().first { Player.visible(it) && it.name == "defence_shop_element_table" } })
        // the gun goes on the lit tile nearest the robbers' target
        val (tx, ty) = Player.gdx { level!!.tileMapModel.targetTile.let { it.xState.get() to it.yState.get() } }
        val lit = Player.gdx { Player.actors().filter { Player.visible(it) && it.name == "tile_map_tile_press_image" } }.map { screen(it.parent) }
        tap((1..3).flatMap { d -> (-d..d).flatMap { x -> listOf(tx + x to ty - d, tx + x to ty + d) } }
            .asSequence().map { (x, y) -> runCatching { screen(tile(x, y)) }.getOrNull() }.first { p -> p != null && lit.any { it.epsilonEquals(p, 1f) } }!!)
        assertEquals(1, level!!.usedSpace.get())

        // each wave waits its countdown: the player skips each one; the three waves take about 70 s of the game's time
        Player.waitUntil(240, gameTime = true) { runCatching { tap(button("button_up_speedup")) }; Player.gdx { TPTModel.isDialogVisible.get() } }
        assertTrue(Player.gdx { TPTModel.tutorialTextCode.get() }.startsWith("mmm.win"))
        Player.waitUntil { Player.gdx { TPTModel.tutorialShowTapToContinue.get() } }
        Player.touch(Player.gdx { RXStage.root })
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is GameComponent }
        assertEquals(AccessStatus.UNLOCKED, Player.gdx { TPTModel.upgradeModels[UpgradeType.Paper_Math].accessStatus.get() })
        assertEquals(AccessStatus.NEXT_UNLOCKING, Player.gdx { TPTModel.upgradeModels[UpgradeType.Around_The_Clock].accessStatus.get() })
        assertTrue("Tap to continue" in Player.texts())
        assertEquals(false, Player.gdx { TPTModel.isGoldRush.get() })
        Player.frames(60)
        Player.touch(Player.gdx { RXStage.root })
        Player.waitUntil { Player.gdx { TPTModel.isGoldRush.get() } }
        assertEquals(60f, Player.gdx { LevelSystem.goldenSystem.maxGoldenTime })
    }
}
