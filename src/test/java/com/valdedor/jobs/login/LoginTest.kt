/*
 * Builds a local game that differs from a cloud save of the same account, then checks what the
 * chooser's preview and the "Local" choice leave in TPTModel. Snapshots taken before login, during
 * the preview and after confirming are compared, and the test ends when the local paper reaches
 * the server.
 */
package com.valdedor.jobs.login

import com.valdedor.Events
import com.valdedor.GameComponent
import com.valdedor.Player
import com.valdedor.TPTModel
import com.valdedor.gamestatechoose.gui.ChangeGameStateComponent
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.model.UpgradeType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigInteger

/**
 * Jobs 34 and 36 (local): a wrong password shows "incorrect login data"; the right one loads the cloud save into
 * the chooser, whose preview leaves the local towers and research alone; "Local" keeps the local game and uploads it.
 */
class LoginTest {

    @Test
    fun loginOffersTheCloudSaveAndLocalKeepsTheLocalGame() {
        Accounts.start()
        Player.gdx {
            // Unlocking Paper_Math and setting 1000 money lets the dispatched click buy the
            // upgrade with amount 2; the 800 expected on the server at the end is the money left
            // after this purchase.
            val upgrade = TPTModel.upgradeModels[UpgradeType.Paper_Math].apply { accessStatus.set(AccessStatus.UNLOCKED) }
            TPTModel.money.set(BigInteger("1000"))
            Events.TYCOON_SHOP_UPGRADE_CLICKED.dispatch(upgrade, 2)
        }
        Accounts.cloudSave("ann")
        Accounts.tapThroughDialogs()
        val local = Player.gdx { TPTModel.toGameData() }

        Accounts.login("ann", "wrong")
        Player.waitUntil { "incorrect login data" in Player.texts() }
        Accounts.login("ann", "pass")
        Player.waitUntil { Accounts.screen() is ChangeGameStateComponent }
        // The extra frames let the preview run before the model is read, so the comparison sees
        // what the preview left behind.
        Player.frames()
        val preview = Player.gdx { TPTModel.toGameData() }
        assertEquals(local.buildingData, preview.buildingData)
        assertEquals(local.researchCardData, preview.researchCardData)

        // The upgrade and general data kept below show that this first "Select" picks the local
        // game.
        Player.press(Player.label("Select")!!)
        Player.press(Player.label("Confirm")!!)
        Player.waitUntil { Accounts.screen() is GameComponent }
        val chosen = Player.gdx { TPTModel.toGameData() }
        assertEquals(local.upgradeData, chosen.upgradeData)
        assertEquals(local.generalData, chosen.generalData)
        assertEquals(local.buildingData, chosen.buildingData)
        assertEquals(LoginState.LoggedIn, Player.gdx { NetworkSystem.isLoggedInState.get() })
        Player.waitUntil { Accounts.profile("ann")!!.contains("\"currentPaperAmount\":\"800\"") }
    }
}
