package com.valdedor.jobs.extras

import com.badlogic.gdx.scenes.scene2d.Group
import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.api.ValdeDorApi
import com.valdedor.global.ProfileResponseHandler
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData
import com.valdedor.skinselect.gui.ChangeSkinScreen
import com.valdedor.skinselect.gui.SkinDetailSelectComponent
import com.valdedor.tycoon.model.SkinType
import com.valdedor.utils.listener.ClickedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 26, 42: choosing a skin; owned skins come from the profile; the glitch and inversion skins' name and music. */
class SkinTest {
    private fun screen() = Player.gdx { Player.game.rxScreen.component }

    private fun arrow(right: Boolean) = Player.label("Select")!!.parent.parent.children.let { Player.press(if (right) it.last() else it.first()); Player.frames() }

    /** Brush → the classic skin's tile → [left] times the left arrow (wrapping to the last skin). */
    private fun browse(left: Int) {
        Player.press((Extras.named("infoTable_top_buttons_span") as Group).children[1]) // the brush
        Player.waitUntil { screen() is ChangeSkinScreen }
        Player.press(Player.gdx { Player.actors().first { it.javaClass == Div::class.java && Player.visible(it) && it.listeners.any { l -> l is ClickedListener } } })
        Player.waitUntil { screen() is SkinDetailSelectComponent }
        repeat(left) { arrow(false) }
    }

    @Test
    fun skinsOwnedByTheProfileAreSelectedAndGlitchAndInversionShowTheirNameAndMusic() {
        Extras.startInGame("introExplained")
        // logged out only the classic skin is owned: Select stays inactive on the others
        browse(1)
        assertTrue(Player.texts().contains("Cyborg"))
        Extras.press("Select")
        assertTrue(screen() is SkinDetailSelectComponent)
        arrow(true)
        Extras.press("Select")
        assertTrue(screen() is GameComponent)
        assertNull(Player.gdx { TPTModel.selectedSkin.get() })

        // the profile GET /user/get answers to the owner of the glitch and inversion skins
        ProfileResponseHandler.handleSuccess(ValdeDorApi.gson.fromJson("""{"_id":"1","username":"p","skinsOwn":["Glitch_Skin","Inversion_Skin"]}""", PublicUserResponseData::class.java))
        browse(6)
        assertTrue(Player.texts().contains("Glitch"))
        Extras.press("Select")
        assertEquals(SkinType.Glitch_Skin, Player.gdx { TPTModel.selectedSkin.get() })
        assertEquals("glitch", MusicSystem.activeMusicID)
        // while the glitch skin is worn its name is a random glitch text
        browse(6)
        Player.waitUntil { Player.texts().any { it.startsWith("SKIN_ID_") } }

        repeat(3) { arrow(true) }
        assertTrue(Player.texts().contains("Inversion"))
        Extras.press("Select")
        Player.frames(10) // the reversed music stays
        assertEquals(SkinType.Inversion_Skin, Player.gdx { TPTModel.selectedSkin.get() })
        assertEquals("inverted", MusicSystem.activeMusicID)
    }
}
