package com.valdedor

import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextField
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.stub.StubGameServer
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Starts the program as DesktopLauncher does (under Xvfb in CI), against a stand-in server on a free port, with its
 * preferences in [prefsDir], and acts as a player: finds actors on the stage and touches them.
 * Each test class runs in its own JVM (surefire reuseForks=false), so one game per class.
 */
object Player {
    val server: StubGameServer by lazy { StubGameServer(0).apply { start() } }
    val prefsDir: File = System.getProperty("player.prefs")?.let { File(it) } ?: kotlin.io.path.createTempDirectory("prefs").toFile()
    private var started = false

    val game: ValdeDor get() = ValdeDor.instance

    /** Starts the game once; [beforeStart] may write preferences first (a save from an earlier start). */
    fun start(beforeStart: () -> Unit = {}) {
        if (started) return
        started = true
        System.setProperty("valdedor.api.url", server.url())
        beforeStart()
        Thread {
            Lwjgl3Application(DesktopLauncher.createGame(), DesktopLauncher.configuration().apply {
                setPreferencesConfig(prefsDir.absolutePath + "/", Files.FileType.Absolute)
                disableAudio(true)
            })
        }.apply { isDaemon = true }.start()
        waitUntil(60) { runCatching { game.rxScreen; true }.getOrDefault(false) }
        Gdx.app.postRunnable(::tick)
    }

    /**
     * The seconds the game has advanced since its start: at most 1/30 s a frame, as RXScreen.render steps its world.
     * A busy machine draws fewer frames, so there the game's time runs slower than the clock on the wall.
     */
    @Volatile var time = 0f
        private set

    private fun tick() {
        time += min(Gdx.graphics.deltaTime, 1f / 30f)
        Gdx.app.postRunnable(::tick)
    }

    /** The preferences file [name] as the game reads it, e.g. to write a save of an earlier start in `beforeStart`. */
    fun prefs(name: String = "ValdeDor"): Preferences = Lwjgl3Preferences(FileHandle(File(prefsDir, name)))

    /** Runs [block] on the render thread and returns its result. */
    fun <T> gdx(block: () -> T): T {
        val result = CompletableFuture<T>()
        Gdx.app.postRunnable { runCatching(block).fold({ result.complete(it) }, { result.completeExceptionally(it) }) }
        return result.get(20, TimeUnit.SECONDS)
    }

    /** Waits until [condition] for at most [seconds]: of the game's [time] for what the game's own clock brings ([gameTime]). */
    fun waitUntil(seconds: Int = 20, gameTime: Boolean = false, condition: () -> Boolean) {
        val clock = { if (gameTime) time.toDouble() else System.currentTimeMillis() / 1000.0 }
        val end = clock() + seconds
        while (!condition()) {
            if (clock() > end) throw AssertionError("condition not met within $seconds s" + if (gameTime) " of the game's time" else "")
            Thread.sleep(100)
        }
    }

    /** Lets the game's [time] advance [seconds]. */
    fun pause(seconds: Float) {
        val end = time + seconds
        while (time < end) frames(1)
    }

    /** Lets the game render a few frames. */
    fun frames(n: Int = 5) = repeat(n) { gdx { } }

    fun actors(root: Group = RXStage.root): List<Actor> =
        root.children.flatMap { if (it is Group) listOf(it) + actors(it) else listOf(it) }

    fun visible(actor: Actor): Boolean = generateSequence(actor) { it.parent }.all { it.isVisible }

    fun text(actor: Actor): String? = when (actor) {
        is RXLabel -> actor.text.toString()
        is Label -> actor.text.toString()
        else -> null
    }

    /** The visible labels' texts, as the screen shows them. */
    fun texts(): List<String> = gdx { actors().filter { visible(it) }.mapNotNull { text(it) } }

    fun label(text: String): Actor? = gdx { actors().firstOrNull { visible(it) && text(it) == text } }

    /** Touches the screen at the centre of [actor], as a finger does. */
    fun touch(actor: Actor) = gdx {
        val point = actor.localToStageCoordinates(Vector2(actor.width / 2, actor.height / 2))
        RXStage.stageToScreenCoordinates(point)
        RXStage.touchDown(point.x.toInt(), point.y.toInt(), 0, 0)
        RXStage.touchUp(point.x.toInt(), point.y.toInt(), 0, 0)
    }

    /** Touches the visible text [text] (a button's or a label's), waiting until it shows. */
    fun touch(text: String) {
        runCatching { waitUntil { label(text) != null } }.onFailure { throw AssertionError("'$text' not shown; shown: ${texts()}") }
        touch(label(text)!!)
        frames()
    }

    /** Touches [actor] where it is drawn and hit: RX elements are shifted from their bounds by their margins. */
    fun press(actor: Actor) = gdx {
        val point = Vector2(actor.width / 2, actor.height / 2)
        generateSequence(actor) { it.parent }.forEach { a ->
            (a as? RXElement)?.let { point.add(it.marginLeft, it.marginBottom) }
            a.localToParentCoordinates(point)
        }
        RXStage.stageToScreenCoordinates(point)
        RXStage.touchDown(point.x.toInt(), point.y.toInt(), 0, 0)
        RXStage.touchUp(point.x.toInt(), point.y.toInt(), 0, 0)
    }

    /** Swipes from one stage point to another in [steps] moves, a frame apart, as a finger does. */
    fun swipe(from: Vector2, to: Vector2, steps: Int = 10) {
        fun screen(step: Int) = RXStage.stageToScreenCoordinates(from.cpy().lerp(to, step / steps.toFloat()))
        gdx { screen(0).let { RXStage.touchDown(it.x.toInt(), it.y.toInt(), 0, 0) } }
        for (step in 1..steps) gdx { screen(step).let { RXStage.touchDragged(it.x.toInt(), it.y.toInt(), 0) } }
        gdx { screen(steps).let { RXStage.touchUp(it.x.toInt(), it.y.toInt(), 0, 0) } }
        frames()
    }

    /** The visible text fields, in the screen's order. */
    fun fields(): List<TextField> = gdx { actors().filter { visible(it) }.filterIsInstance<TextField>() }

    /** Touches [field] and types [text] key by key over what it held, as a player does. */
    fun type(field: TextField, text: String) {
        press(field)
        gdx {
            field.selectAll()
            (text.ifEmpty { "\b" }).forEach { RXStage.keyTyped(it) }
        }
        frames()
    }
}
