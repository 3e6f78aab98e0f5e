package com.valdedor.jobs.defence

import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.defence.gui.BuildingRangeComponent
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.gui.buildings.DefenceShopType
import com.valdedor.defence.systems.level.LevelType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 13: towers from the defence shop go on allowed tiles only, use build space and shoot the robbers in range. */
class TowerTest {
    private fun shop(i: Int) = Player.gdx { Player.actors().filter { Player.visible(it) && it.name == "defence_shop_element_table" } }[i]
    private val selected get() = TPTModel.defenceModel.selectedDefenceShopElement.get()
    private fun buildings() = level!!.tileMapModel.buildings.list.keys.map { Triple(it.type, it.gridXState.get(), it.gridYState.get()) }

    @Test
    fun towersGoOnAllowedTilesWithinTheBuildSpaceAndShoot() {
        // an earlier game won the towers and four levels: "Precision Click" is the next upgrade to unlock (level 9)
        Player.start { save(*listOf("tesla", "fabric", "paper_roll_cannon").map { "${it}_building_AccessStatus" to "UNLOCKED" }.toTypedArray(),
            *listOf("Paper Math", "Finance Increase", "Tesla Shock", "Jitter Click").map { "${it}_AccessStatus" to "UNLOCKED" }.toTypedArray(),
            "Precision Click_AccessStatus" to "NEXT_UNLOCKING") }
        dialogs()
        Player.waitUntil { "Unlock" in Player.texts() }
        Player.frames(10)
        drag(Player.label("Paper math")!!, 400)
        tap("Unlock")
        Player.waitUntil { level != null }
        assertEquals(LevelType.Level9, level!!.levelType)
        dialogs()
        assertEquals(4, level!!.currentAvailableMaxSpace.get())

        tap(shop(2))
        assertEquals(DefenceShopType.Fabric, selected)
        // the way (column 4) never lights up; a tap there builds nothing
        val lit = Player.gdx { Player.actors().filter { Player.visible(it) && it.name == "tile_map_tile_press_image" } }.map { screen(it.parent) }
        assertTrue(lit.isNotEmpty() && (9..17).none { y -> lit.any { it.epsilonEquals(screen(tile(4, y)), 1f) } })
        tap(tile(4, 15))
        assertEquals(listOf<Any>(), buildings())
        // a 2×2 tower's lit square is centred on its four tiles
        tap(screen(tile(5, 14)).add(screen(tile(6, 15))).scl(0.5f))
        assertEquals(listOf(Triple(BuildingType.Fabric, 5, 14)), buildings())
        assertEquals(3, level!!.usedSpace.get())
        assertEquals(null, selected)
        assertEquals(BuildingType.Fabric, BuildingRangeComponent.currentBuiding!!.type)

        // one space left: the Tesla (2) cannot be chosen, the Paper Gun (1) can
        tap(shop(1))
        assertEquals(null, selected)
        tap(shop(0))
        tap(tile(3, 15))
        assertEquals(setOf(Triple(BuildingType.Fabric, 5, 14), Triple(BuildingType.PaperGun, 3, 15)), buildings().toSet())
        assertEquals(4, level!!.usedSpace.get())

        tap(button("button_up_speedup"))
        Player.waitUntil(40) { Player.gdx { level!!.tileMapModel.enemyElements.list.keys.any { it.healthState.get() < it.defaultStats.maxHealth } } }
        assertEquals(100, treasure)
    }
}
