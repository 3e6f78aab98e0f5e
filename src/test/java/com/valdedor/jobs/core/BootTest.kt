package com.valdedor.jobs.core

import com.valdedor.Player
import com.valdedor.language.gui.LanguageScreenComponent
import com.valdedor.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 1: the loading screen loads everything it queues, then hands on to the first screen. */
class BootTest {
    @Test
    fun loadingScreenLoadsAllQueuedAssetsAndHandsOn() {
        Player.start()
        Player.gdx {
            val assets = Utils.assetManager
            assertTrue(assets.isFinished)
            assertEquals(0, assets.queuedAssets)
            // every atlas it queued, and a shader, animation and sounds of each of its queues
            assertEquals(16, assets.defaultAtlasNames.size)
            (assets.defaultAtlasNames + listOf("shaders/enchanted.vert", "treasure/all.scml", "sounds/tear_8.mp3", "robber_get_away_vehicle/death0.mp3")).forEach { assertTrue(it, assets.isLoaded(it)) }
            assertTrue(Player.game.screen === Player.game.rxScreen)
            assertTrue(Player.game.rxScreen.component is LanguageScreenComponent)
        }
    }
}
