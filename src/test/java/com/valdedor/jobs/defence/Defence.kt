package com.valdedor.jobs.defence

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.css.CssInterface

/** Before the start: the save an earlier start in English left (intro seen), plus [entries]. */
fun save(vararg entries: Pair<String, String>) {
    Player.prefs().apply {
        (listOf("version" to "63", "selectedLanguage" to "english") + entries).forEach { (k, v) -> putString(k, v) }
        HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(this)
    }
    Player.prefs("ValdeDorTutorial").putBoolean("introExplained", true).flush()
}

fun named(name: String): Actor = Player.gdx { Player.actors().first { Player.visible(it) && it.name == name } }

/** Where the framework draws [actor]'s centre on the screen: every element is drawn shifted by its left and bottom margins. */
fun screen(actor: Actor): Vector2 = Player.gdx {
    val p = Vector2(actor.width / 2, actor.height / 2)
    generateSequence(actor) { it.parent }.forEach { a -> a.localToParentCoordinates(p); (a as? CssInterface)?.let { p.add(it.marginLeft, it.marginBottom) } }
    RXStage.stageToScreenCoordinates(p)
}

fun tap(actor: Actor) = tap(screen(actor))

fun tap(p: Vector2) = Player.gdx { RXStage.touchDown(p.x.toInt(), p.y.toInt(), 0, 0); RXStage.touchUp(p.x.toInt(), p.y.toInt(), 0, 0) }

/** Drags a finger from [actor] [dy] pixels up the screen. */
fun drag(actor: Actor, dy: Int) = screen(actor).let { p ->
    Player.gdx { RXStage.touchDown(p.x.toInt(), p.y.toInt(), 0, 0) }
    for (i in 1..10) { Player.gdx { RXStage.touchDragged(p.x.toInt(), p.y.toInt() - dy * i / 10, 0) }; Player.frames(1) }
    Player.gdx { RXStage.touchUp(p.x.toInt(), p.y.toInt() - dy, 0, 0) }
    Thread.sleep(1000)
}

fun tap(text: String) {
    runCatching { Player.waitUntil { Player.label(text) != null } }.onFailure { throw AssertionError("'$text' not shown; shown: ${Player.texts()}") }
    tap(Player.label(text)!!)
    Player.frames()
}

/** Taps through the dialogs, as a player does, until none is shown. */
fun dialogs() {
    // the tutorial looks for a dialog to show once a second of the game's time
    Player.pause(1.5f)
    while (Player.gdx { TPTModel.isDialogVisible.get() }) {
        Player.waitUntil { Player.gdx { TPTModel.tutorialShowTapToContinue.get() } }
        Player.touch(Player.gdx { RXStage.root })
        Player.frames()
    }
}


/** From the game screen: taps the roll up to 100 paper, taps "Unlock" on the first upgrade; its level shows. */
fun toLevel() {
    dialogs()
    val roll = named("PaperRoll")
    while (Player.gdx { TPTModel.money.get().toInt() } < 100) { tap(roll); Player.frames(1) }
    dialogs()
    tap("Unlock")
    Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is com.valdedor.defence.gui.DefenceScreenComponent }
}

/** The map tile at [x], [y] as the screen shows it. */
fun tile(x: Int, y: Int): Actor = Player.gdx { Player.actors().first { it.name == "tile_map_tile" && (it.userObject as com.valdedor.defence.tilemap.RXMapTileModel).let { t -> t.xState.get() == x && t.yState.get() == y } } }

/** The visible button drawn with the atlas image [region]. */
fun button(region: String): Actor = Player.gdx { Player.actors().first { Player.visible(it) &&
    (((it as? com.valdedor.scene2d_rx.ui.rx.elements.RXButton)?.upDrawable as? com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable)?.region as? com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)?.name == region } }

val level get() = com.valdedor.defence.systems.level.LevelSystem.levelState.get()
val treasure get() = TPTModel.defenceModel.treasureHeath.get()
