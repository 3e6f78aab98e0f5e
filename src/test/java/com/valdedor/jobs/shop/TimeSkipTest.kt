package com.valdedor.jobs.shop

import com.badlogic.gdx.math.Vector2
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.research.gui.ResearchCardSpeedUpClickListener
import com.valdedor.research.model.ResearchCardType.PaperGun_Upgrade
import com.valdedor.scene2d_rx.ui.RXStage
import org.junit.Assert.assertFalse
import org.junit.Test
import kotlin.math.ceil

/**
 * Job 17: skipping a research timer with emeralds. Logged out, the speed-up asks for a login and leads to the hub;
 * logged in, it costs ⌈minutes left⌉ emeralds (POST /shop/buy/timeSkip), which too few emeralds refuse; paid, the
 * timer is ready.
 */
class TimeSkipTest {
    private fun toLab() {
        Player.touch(Player.label("Paper")!!.parent.parent.children.last())
        Player.waitUntil { Player.gdx { TPTModel.currentScreenState.get() } == 2 }
    }

    /** Waits for the tutorial's dialog (it looks for one once a second of the game's time) and taps through it. */
    private fun dialogs() {
        Player.waitUntil(gameTime = true) { Player.gdx { TPTModel.isDialogVisible.get() } }
        Player.waitUntil(40) {
            if (Player.gdx { TPTModel.isDialogVisible.get() }) Player.touch(Player.label("Tap to continue")!!)
            Thread.sleep(400)
            !Player.gdx { TPTModel.isDialogVisible.get() }
        }
    }

    private fun speedUp() = Player.press(Player.gdx { Player.actors().first { a -> Player.visible(a) && a.listeners.any { it is ResearchCardSpeedUpClickListener } } })

    private fun confirm() {
        Player.waitUntil { Shop.labels("Confirm").isNotEmpty() }
        Player.press(Shop.labels("Confirm").last())
    }

    @Test
    fun skipAsksForALoginAndCostsTheMinutesLeft() {
        val (_, access) = Shop.account("ann")
        // an earlier start finished the defence tutorial, which opens the laboratory
        Shop.start(null, "defenceExplained")
        val roll = Player.gdx { Player.actors().first { it.name == "PaperRoll" && Player.visible(it) } }
        Player.gdx {
            val p = RXStage.stageToScreenCoordinates(roll.localToStageCoordinates(Vector2(roll.width / 2, roll.height / 2)))
            repeat(1200) { RXStage.touchDown(p.x.toInt(), p.y.toInt(), 0, 0); RXStage.touchUp(p.x.toInt(), p.y.toInt(), 0, 0) }
        }
        dialogs()
        toLab()
        dialogs()
        Player.press(Shop.labels(PaperGun_Upgrade.costString.get()).first())
        Player.waitUntil { Player.gdx { PaperGun_Upgrade.researchTimer.get() } != null }

        speedUp()
        Player.waitUntil { Player.texts().contains("Please log in.") }
        confirm()
        Player.waitUntil { Player.gdx { Player.game.rxScreen.component } === LoginRegisterScreenComponent }
        Shop.login("ann")
        if (Player.gdx { TPTModel.currentScreenState.get() } != 2) toLab()
        Player.frames(60)

        val timer = Player.gdx { PaperGun_Upgrade.researchTimer.get()!! }
        speedUp()
        confirm()
        Thread.sleep(3000)
        assertFalse(Player.gdx { timer.isReady() })

        Shop.pay(access, "50_emeralds")
        Player.waitUntil { Player.gdx { TPTModel.emeralds.get() } == 100 }
        Shop.continueAll()
        speedUp()
        val cost = Player.gdx { ceil(timer.leftWaiting / 60).toInt() }
        Player.waitUntil { Player.texts().contains("$cost") }
        confirm()
        Player.waitUntil { Player.texts().contains("Collect") }
        Player.waitUntil { Player.gdx { TPTModel.emeralds.get() } == 100 - cost }
    }
}
