package com.valdedor.jobs.shop

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.global.gui.textitem.TextItemActor
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils
import com.valdedor.reward.gui.RewardFullScreenComponent
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The shop jobs' player: accounts made on the stand-in as another device would, a save of an earlier start. */
object Shop {
    /** One request to the stand-in server: status and body. */
    fun send(method: String, path: String, token: String? = null, body: String = ""): Pair<Int, String> {
        val request = HttpRequest.newBuilder(URI(Player.server.url() + path)).method(method, HttpRequest.BodyPublishers.ofString(body))
        token?.let { request.header("Authorization", it) }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).let { it.statusCode() to it.body() }
    }

    private fun token(kind: String, json: String) = Regex("\"${kind}Token\":\"([^\"]+)\"").find(json)!!.groupValues[1]

    /** Registers and verifies [name] (password "pass"): its refresh and access token. */
    fun account(name: String): Pair<String, String> {
        val stdout = System.out
        val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        val access = try { token("access", send("POST", "/register", body = "[\"$name\",\"$name@x.y\",\"pass\"]").second) } finally { System.setOut(stdout) }
        val code = Regex("code for $name@x.y: (\\d{6})").find(printed.toString())!!.groupValues[1]
        val tokens = send("POST", "/register/verify/code", access, "email=$name%40x.y&code=$code").second
        return token("refresh", tokens) to token("access", tokens)
    }

    /** Code among the tests alone, standing for a paid purchase: the store's verification of [product] for the account. */
    fun pay(access: String, product: String) = send("POST", "/shop/emerald/verify/google?productId=$product&token=${System.nanoTime()}", access)

    /** The account's profile on the stand-in (skins owned). */
    fun profile(name: String) = send("GET", "/user/getUserByName?username=$name").second

    /** Starts on the save an earlier start in English left (intro and [tutorialsDone] seen), holding [refreshToken] if given. */
    fun start(refreshToken: String? = null, vararg tutorialsDone: String) {
        Player.start {
            Player.prefs().apply {
                putString("version", "63")
                putString("selectedLanguage", "english")
                refreshToken?.let { putString("refreshToken", it) }
                HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(this)
            }
            Player.prefs("ValdeDorTutorial").apply { listOf(*tutorialsDone, "introExplained").forEach { putBoolean(it, true) } }.flush()
        }
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is GameComponent && loggedIn() == (refreshToken != null) }
        Player.frames()
    }

    fun loggedIn() = Player.gdx { NetworkSystem.isLoggedInState().get() == LoginState.LoggedIn }

    /** Logs in as [name] from the login hub: "Log in", both fields typed, "Log in"; the game screen shows. */
    fun login(name: String) {
        Player.touch("Log in")
        Player.waitUntil { Player.fields().size == 2 }
        Player.fields().zip(listOf(name, "pass")).forEach { (field, text) -> Player.type(field, text) }
        Player.press(Player.gdx { RXStage.root.findActor<Actor>("login_button") })
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } is GameComponent && loggedIn() }
        Player.frames()
    }

    /** The visible labels showing [text], in the screen's order. */
    fun labels(text: String) = Player.gdx { Player.actors().filter { Player.visible(it) && Player.text(it) == text } }

    /** Touches the bottom bar's arrow left of "Paper"; the shop shows. */
    fun toShop() {
        Player.press(labels("Paper").first().let { Player.gdx { it.parent.parent.children.first() } })
        Player.waitUntil { Player.gdx { TPTModel.currentScreenState.get() } == 0 }
        Player.frames(30)
    }

    /** Taps through the reward screens until none shows. */
    fun continueAll() = Player.waitUntil(40) {
        if (Player.gdx { RewardFullScreenComponent.isRewardShowing() }) Player.touch(Player.gdx { RXStage.root })
        Thread.sleep(700)
        !Player.gdx { RewardFullScreenComponent.isRewardShowing() }
    }

    /** The texts flying up from the middle of the screen (TextItemActor draws them; they are not on the stage). */
    fun flying(): List<String?> = Player.gdx {
        (TextItemActor.javaClass.getDeclaredField("textItems").apply { isAccessible = true }.get(TextItemActor) as List<*>)
            .map { Player.text((it as Group).children.first()) }
    }

    /** Swipes the shop until the offer button showing [text] is in the middle of the screen, then touches it. */
    fun press(text: String) {
        val label = labels(text).first()
        val distance = Player.gdx { 480 - label.localToStageCoordinates(Vector2()).y }
        val steps = (Math.abs(distance) / 20).toInt() + 1
        (0..steps).forEach { i ->
            Player.gdx {
                val p = RXStage.stageToScreenCoordinates(Vector2(270f, 300f + distance * i / steps))
                if (i == 0) RXStage.touchDown(p.x.toInt(), p.y.toInt(), 0, 0) else RXStage.touchDragged(p.x.toInt(), p.y.toInt(), 0)
                if (i == steps) RXStage.touchUp(p.x.toInt(), p.y.toInt(), 0, 0)
            }
        }
        Player.frames(40)
        Player.press(label)
    }
}
