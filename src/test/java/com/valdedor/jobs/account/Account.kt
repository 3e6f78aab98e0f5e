package com.valdedor.jobs.account

import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.valdedor.Player
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

/** The account jobs' player: accounts made on the stand-in as another device would, a save of an earlier start. */
object Account {
    /** One request to the stand-in: status and body. */
    fun send(path: String, body: String? = null, token: String? = null): Pair<Int, String> {
        val c = URL(Player.server.url() + path).openConnection() as HttpURLConnection
        token?.let { c.setRequestProperty("Authorization", it) }
        body?.let { c.doOutput = true; c.outputStream.use { out -> out.write(it.toByteArray()) } }
        return c.responseCode to ((if (c.responseCode < 400) c.inputStream else c.errorStream)?.reader()?.readText() ?: "")
    }

    private fun token(kind: String, json: String) = Regex("\"${kind}Token\":\"([^\"]+)\"").find(json)!!.groupValues[1]

    /** Registers and verifies [name] (password "pass"): its refresh and access token. */
    fun register(name: String): Pair<String, String> {
        val stdout = System.out
        val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        val access = try { token("access", send("/register", "[\"$name\",\"$name@x.y\",\"pass\"]").second) } finally { System.setOut(stdout) }
        val code = Regex("code for $name@x.y: (\\d{6})").find(printed.toString())!!.groupValues[1]
        val tokens = send("/register/verify/code", "email=$name%40x.y&code=$code", access).second
        return token("refresh", tokens) to token("access", tokens)
    }

    /** Before the start: the save an earlier start in English left, holding [refreshToken]. */
    fun save(refreshToken: String) = Player.prefs().apply {
        putString("version", "63")
        putString("selectedLanguage", "english")
        putString("refreshToken", refreshToken)
        HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(this)
    }

    fun screen() = Player.gdx { Player.game.rxScreen.component }

    fun find(name: String): Actor? = Player.gdx { RXStage.root.findActor<Actor>(name) }

    /** The visible button drawn with the atlas image [region], once its image has loaded. */
    fun button(region: String): Actor {
        val find = { Player.gdx { Player.actors().filterIsInstance<RXButton>().firstOrNull {
            Player.visible(it) && ((it.upDrawable as? TextureRegionDrawable)?.region as? TextureAtlas.AtlasRegion)?.name == region } } }
        Player.waitUntil { find() != null }
        return find()!!
    }

    /** Touches the centre of [actor] where the RX elements draw it (each shifted by its margins, as their hit test takes it). */
    fun tap(actor: Actor) {
        Player.gdx {
            val point = Vector2(actor.width / 2, actor.height / 2)
            generateSequence(actor) { it.parent }.forEach { (it as? CssInterface)?.run { point.add(marginLeft, marginBottom) }; it.localToParentCoordinates(point) }
            RXStage.stageToScreenCoordinates(point)
            RXStage.touchDown(point.x.toInt(), point.y.toInt(), 0, 0)
            RXStage.touchUp(point.x.toInt(), point.y.toInt(), 0, 0)
        }
        Player.frames()
    }

    /** Touches the visible text [text] once it shows and its screen is laid out. */
    fun touch(text: String) {
        Player.waitUntil { Player.label(text) != null }
        Player.frames(10)
        tap(Player.label(text)!!)
    }
}
