package com.valdedor.jobs.defence

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.defence.gui.EditDefenceScreenComponent
import com.valdedor.defence.tilemap.MapTileIDs
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.jobs.account.Account
import com.valdedor.scene2d_rx.ui.rx.elements.RXAutoCloseTable
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** Job 44: an admin turns on the MapEditor, opens a level's map from the shop, toggles a tile, adds a row and saves it. */
class MapEditorTest {
    private val editor get() = Player.gdx { Player.game.rxScreen.component } as EditDefenceScreenComponent

    @Test
    fun adminEditsAndSavesALevelMap() {
        val (refresh, _) = Account.register("admin")
        Player.start { save("refreshToken" to refresh) }
        Player.waitUntil { Player.gdx { DebugSystem.isDebug.get() } }
        dialogs()
        Account.tap(Account.find("infoTable_settingsButton")!!)
        Account.touch("Debug")
        Account.tap(Player.label("MapEditor")!!.let { l -> Player.gdx { (l.parent as Group).children.first { it is RXButton } } })
        // the debug pane takes a touch outside as closing only once it has shown 150 ms, as a player's next tap comes later
        Player.waitUntil { named("debug_pane").let { pane -> Player.gdx { (pane as RXAutoCloseTable).visibleSince } } > 150 }
        // the first tap outside closes the debug pane, the next one the settings
        while (Player.gdx { Player.game.rxScreen.component } !is GameComponent) Account.tap(Account.button("close_button_up"))
        // the shop slides up after the settings close, over the bottom bar: the player waits until it stands still, then taps
        var last: Vector2? = null
        Player.waitUntil { Player.label("lvl 3")?.let { screen(it) }.let { p -> (p != null && p == last).also { last = p; Player.frames(3) } } }
        tap("lvl 3")
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is EditDefenceScreenComponent }
        val map = editor.levelModel.tileMapModel
        val height = map.height
        val dir = File("tilemaps")
        val made = !dir.exists()
        try {
            tap(Player.gdx { Player.actors().first { Player.visible(it) && it.name == "defence_shop_element_table" } })
            val was = Player.gdx { map[2, 10]!!.tileIDState.get() }
            tap(tile(2, 10))
            val now = Player.gdx { map[2, 10]!!.tileIDState.get() }
            assertEquals(if (was == MapTileIDs.Way) MapTileIDs.Grass else MapTileIDs.Way, now)
            tap("+ ($height)")
            assertEquals(height + 1, editor.levelModel.tileMapModel.height)
            tap("Save")
            Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is GameComponent }
            // reading a map sets states that the stage hears of: on the render thread, as the game reads it
            val saved = Player.gdx { TileMapModel(File(dir, "FinanceIncreaseLevel.level").readText()) }
            assertEquals(height + 1, saved.height)
            assertEquals(now, saved[2, 10]!!.tileIDState.get())
            assertTrue(File(dir, "FinanceIncreaseLevel.entities").exists())
        } finally {
            File(dir, "FinanceIncreaseLevel.level").delete(); File(dir, "FinanceIncreaseLevel.entities").delete()
            if (made) dir.delete()
        }
    }
}
