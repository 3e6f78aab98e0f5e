package com.valdedor.jobs.login

import com.badlogic.gdx.net.HttpRequestBuilder
import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.shared.tptresponsedata.data.gamedata.UpgradeData
import com.valdedor.language.gui.LanguageScreenComponent
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import java.io.OutputStream
import java.io.PrintStream
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import com.valdedor.tycoon.model.UpgradeType.Around_The_Clock as PPS

/** What the account jobs' tests share: the codes the stand-in prints, accounts made on it as another device would. */
object Accounts {
    private val printed = StringBuffer()

    init {
        val out = System.out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = out.write(b).also { printed.append(b.toChar()) }
        }, true))
    }

    /** The codes the stand-in printed for [email], the latest last. */
    fun codes(email: String) = Regex("code for ${Regex.escape(email)}: (\\d{6})").findAll(printed).map { it.groupValues[1] }.toList()

    fun screen() = Player.gdx { Player.game.rxScreen.component }

    /** The visible actor named [name], once it shows. */
    fun named(name: String): Actor {
        val find = { Player.gdx { Player.actors().lastOrNull { it.name == name && Player.visible(it) } } }
        Player.waitUntil { find() != null }
        return find()!!
    }

    /** Into the game of a verified account without a cloud save: hub → login → a fresh game. */
    fun play(name: String) {
        account(name)
        start()
        login(name, "pass")
        Player.waitUntil { screen() is GameComponent }
        tapThroughDialogs()
    }

    /** A fresh start: the player picks English and comes to the login hub. */
    fun start() {
        Player.start()
        Player.waitUntil { screen() is LanguageScreenComponent }
        Player.touch("English")
        Player.waitUntil { screen() === LoginRegisterScreenComponent }
    }

    /** Waits for the tutorial's messages and taps through them, as a player does before going on. */
    fun tapThroughDialogs() {
        val shown = { Player.gdx { TPTModel.isDialogVisible.get() } }
        Player.waitUntil(condition = shown)
        while (shown() || Thread.sleep(1500).let { shown() }) {
            Player.gdx { Player.actors() }.lastOrNull { Player.text(it) == "Tap to continue" }?.let { Player.press(it) }
            Thread.sleep(500)
        }
    }

    /** Hub → login screen → username and password → "Log in". */
    fun login(name: String, password: String) {
        if (screen() === LoginRegisterScreenComponent) Player.touch("Log in")
        Player.waitUntil { Player.fields().size == 2 }
        Player.fields().zip(listOf(name, password)).forEach { (field, text) -> Player.type(field, text) }
        Player.press(named("login_button"))
    }

    /** A request sent to the stand-in directly: status and body. */
    fun send(path: String, body: String? = null, token: String? = null): Pair<Int, String> {
        val c = URL(Player.server.url() + path).openConnection() as HttpURLConnection
        token?.let { c.setRequestProperty("Authorization", it) }
        body?.let { c.doOutput = true; c.outputStream.use { out -> out.write(it.toByteArray()) } }
        return c.responseCode to ((if (c.responseCode < 400) c.inputStream else c.errorStream)?.reader()?.readText() ?: "")
    }

    private fun access(json: String) = Regex("\"accessToken\":\"([^\"]+)\"").find(json)!!.groupValues[1]

    /** Registers [name] (e-mail name@x.y, password "pass") and verifies it unless told not to; returns an access token. */
    fun account(name: String, verified: Boolean = true): String {
        val access = access(send("/register", "[\"$name\",\"$name@x.y\",\"pass\"]").second)
        if (!verified) return access
        return access(send("/register/verify/code", "email=$name%40x.y&code=${codes("$name@x.y").last()}", access).second)
    }

    /**
     * A verified account whose cloud save, uploaded from another device, differs from a fresh game: 777 paper,
     * one per-second upgrade (1 pps), a building unlocked, research bought, German.
     */
    fun cloudSave(name: String) {
        val json = Player.gdx {
            TPTModel.toGameData().apply {
                generalData = generalData.copy(paperAmount = BigInteger("777"), pps = BigInteger.ONE)
                upgradeData = upgradeData.filter { it.nameID != PPS.nameID } + UpgradeData(PPS.nameID, BigInteger.ONE, AccessStatus.UNLOCKED)
                buildingData.first { it.accessStatus != AccessStatus.UNLOCKED }.accessStatus = AccessStatus.UNLOCKED
                researchCardData[0].boughtAmount = 3
                settingsData.language = "German"
            }.let { HttpRequestBuilder.json.toJson(it) }
        }
        send("/gameDataTransfer/upload", json, account(name))
    }

    /** The account's profile on the stand-in, or null when it has no such account. */
    fun profile(name: String) = send("/user/getUserByName?username=$name").let { if (it.first == 200) it.second else null }
}
