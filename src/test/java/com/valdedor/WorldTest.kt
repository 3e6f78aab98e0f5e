package com.valdedor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The world as the game builds it at the start: every system in the loader's order, each its own injectable. */
class WorldTest {
    @Test
    fun worldHasEverySystemInTheLoadersOrderEachInjectableUnderItsName() {
        // a failed construction-time injection ends the start before the screen exists
        Player.start()
        val world = Player.game.world
        assertEquals(
            ("Version Wave TileMovement TileMapHoverPosition TileMapPosition Dialog GameStateChoose Transform Debug " +
                "Money Music Name GameDataUpload GlobalRanking Network DefenceRender PostProcessing Sound Language " +
                "Autosave ResearchCard RewardNews SkinsOffer Upgrade OfflineMoney Inversion Glitch Golden Level " +
                "TiledMap Ad MapCreator LoadSave Tutorial").split(" ").map { it + "System" },
            world.systems.map { it::class.simpleName }
        )
        world.systems.forEach { assertSame(it, world.inject<Any>(it::class.simpleName!!)) }
    }
}
