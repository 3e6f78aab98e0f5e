package com.valdedor.jobs.core

import com.badlogic.gdx.scenes.scene2d.Group
import com.valdedor.Player
import com.valdedor.global.gui.info.INFO_TABLE_MONEY_NAME
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 8: the game screen: the top panel shows the money; the bottom bar pages shop, tycoon and laboratory. */
class MainScreenTest {
    @Test
    fun bottomBarPagesTheScreensAndTheLaboratoryIsHiddenUntilEnabled() {
        Player.start { save("money" to "500", "firstUpgradeEnabled" to "true") }
        val model = Player.game.gameModel
        Player.waitUntil { "Paper" in Player.texts() }
        assertEquals("500", Player.text(named(INFO_TABLE_MONEY_NAME)))
        assertEquals(1, model.currentScreenState.get())

        val bar = named("bottomScrollPane") as Group
        Player.press(image("question_mark", bar))
        Player.waitUntil { "???" in Player.texts() && model.currentScreenState.get() == 2 }
        Player.press(image("shop_umbrella_tiny", bar))
        Player.waitUntil { "Shop" in Player.texts() && model.currentScreenState.get() == 0 }

        // the defence tutorial enables the laboratory at the end of the first level
        Player.gdx { model.laborEnabled.set(true) }
        Player.press(image("laboratory", bar))
        Player.waitUntil { "Lab" in Player.texts() && model.currentScreenState.get() == 2 }

        // the emeralds' "+" pages to the shop and scrolls it to the emerald packs at its end, where it stays
        Player.press(Player.label("+")!!)
        Player.waitUntil { model.currentScreenState.get() == 0 }
        Player.frames(60)
        val pane = named("shopScreen_pane") as RXScrollPane
        assertEquals(pane.maxScrollDistanceY, Player.gdx { pane.widgetY }, 1f)
    }
}
