/*
 * Drives one defence level through the running game with this package's helpers: a saved start,
 * toLevel to unlock the first upgrade, then real taps and waits on the level state. The countdown
 * holds robbers back until speed-up is tapped, the first robber to arrive costs the treasure 10,
 * and leaving asks first and keeps the upgrade at NEXT_UNLOCKING.
 */
package com.valdedor.jobs.defence

import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.defence.gui.enemy.RobberEnemyElement
import com.valdedor.defence.systems.level.LevelType
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.model.UpgradeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 12: "Unlock" starts the upgrade's level; after the countdown robbers walk into the treasure; leaving asks first. */
class LevelTest {
    @Test
    fun unlockStartsTheLevelWhoseRobbersRobTheTreasureAndLeavingAsksFirst() {
        Player.start { save() }
        toLevel()
        assertEquals(LevelType.Level1, level!!.levelType)
        assertTrue(Player.texts().containsAll(listOf("100 / 100", "Wave 1/3", "Wave 1/3 starts in 60 Sec.")))
        dialogs()
        Thread.sleep(1500)
        // During the 60 s countdown no enemy spawns, even after 1.5 s.
        assertEquals(0, Player.gdx { level!!.tileMapModel.enemyElements.list.size })
        tap(button("button_up_speedup"))
        Player.waitUntil { Player.gdx { level!!.tileMapModel.enemyElements.list.keys.any { it is RobberEnemyElement && it.currentIndex > 2 } } }
        Player.waitUntil(30) { treasure < 100 }
        // One robber takes 10 of 100, so the treasure reads 90.
        assertEquals(90, treasure)
        Player.waitUntil { "90 / 100" in Player.texts() }

        tap(button("info_button_default"))
        tap("Back")
        assertTrue(Player.gdx { Player.game.rxScreen.component } !is GameComponent)
        tap(button("info_button_default"))
        assertTrue("Leave level?" in Player.texts())
        tap("Confirm")
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is GameComponent }
        // Leaving clears the level state.
        assertEquals(null, level)
        assertEquals(AccessStatus.NEXT_UNLOCKING, Player.gdx { TPTModel.upgradeModels[UpgradeType.Paper_Math].accessStatus.get() })
    }
}
