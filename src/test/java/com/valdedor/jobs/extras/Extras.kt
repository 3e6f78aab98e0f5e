package com.valdedor.jobs.extras

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.rx.RXElement

/** Shared steps of the extras tests. */
object Extras {
    /** Starts on a save of an earlier start (language chosen, the given tutorials done) and waits for the game screen. */
    fun startInGame(vararg tutorialsDone: String) {
        Player.start {
            Player.prefs().apply { putString("version", "63"); putString("selectedLanguage", "english"); putBoolean("isSoundOn", true); putBoolean("isMusicOn", true) }
                .also { HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(it) }
            Player.prefs("ValdeDorTutorial").apply { tutorialsDone.forEach { putBoolean(it, true) } }.flush()
        }
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is GameComponent }
        Player.frames()
    }

    /** Waits for a dialog (the tutorial looks for one once a second of the game's time) and taps through it until it closes. */
    fun continueDialogs() = Player.waitUntil(gameTime = true) { Player.gdx { TPTModel.isDialogVisible.get() } }.also { Player.waitUntil(40) {
        if (Player.gdx { TPTModel.isDialogVisible.get() }) Player.press(Player.label("Tap to continue")!!)
        Thread.sleep(400)
        !Player.gdx { TPTModel.isDialogVisible.get() }
    } }

    fun named(name: String): Actor = Player.gdx { Player.actors().first { it.name == name && Player.visible(it) } }

    /** Presses the visible text [text] where it is drawn, waiting until it shows. */
    fun press(text: String) {
        Player.waitUntil { Player.label(text) != null }
        Player.press(Player.label(text)!!)
        Player.frames()
    }

    /** Taps [actor] [times] times within one frame, as fast fingers do (RX elements are drawn shifted by their margins). */
    fun tap(actor: Actor, times: Int) = Player.gdx {
        val p = Vector2(actor.width / 2, actor.height / 2)
        generateSequence(actor) { it.parent }.forEach { a -> (a as? RXElement)?.let { p.add(it.marginLeft, it.marginBottom) }; a.localToParentCoordinates(p) }
        RXStage.stageToScreenCoordinates(p)
        repeat(times) {
            RXStage.touchDown(p.x.toInt(), p.y.toInt(), 0, 0)
            RXStage.touchUp(p.x.toInt(), p.y.toInt(), 0, 0)
        }
    }
}
