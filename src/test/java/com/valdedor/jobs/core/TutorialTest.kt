package com.valdedor.jobs.core

import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.Player
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 10: the intro dialog types its text, ignores taps until "Tap to continue" shows, then a tap goes on. */
class TutorialTest {
    private val welcome = "Welcome to your toilet paper empire!"

    /** The dialog's text label and whether its "Tap to continue" shows. */
    private fun dialog(): Pair<RXLabel, Boolean>? = Player.gdx {
        (Player.actors().firstOrNull { Player.visible(it) && Player.text(it) == welcome } as RXLabel?)?.let { text ->
            text to (text as Actor).parent.parent.children.any { it.isVisible && Player.text(it) == "Tap to continue" }
        }
    }

    @Test
    fun introDialogTypesThenATapContinues() {
        Player.start { save(introSeen = false) }
        val model = Player.game.gameModel
        Player.waitUntil { dialog() != null }
        val (text, tapShown) = dialog()!!
        assertTrue(Player.gdx { text.end < welcome.length && !model.tutorialShowTapToContinue.get() } && !tapShown)
        Player.press(text)
        assertEquals("tutorial.intro.welcome1", Player.gdx { model.tutorialTextCode.get() })

        Player.waitUntil { dialog()!!.second }
        Player.press(dialog()!!.first)
        Player.waitUntil { Player.gdx { model.tutorialTextCode.get() } == "tutorial.intro.welcome2" && dialog() == null }
    }
}
