package com.valdedor

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.valdedor.utils.MockPurchaseManager
import com.valdedor.utils.ad.AdProviderStub
import com.valdedor.utils.appmargin.AppMarginProviderStub
import kotlin.system.exitProcess

/**
 * The desktop start: the real game with the project's own stubs for ads, purchases, margins and sign-in.
 * The game server is the one the system property `valdedor.api.url` names.
 */
object DesktopLauncher {

    fun createGame(): ValdeDor = object : ValdeDor(AdProviderStub(), MockPurchaseManager(), AppMarginProviderStub()) {
        override fun create() {
            // Set before super.create(), as AndroidLauncher does with its client.
            gameServiceClient = GameServiceAuthenticationStub()
            super.create()
        }
    }

    fun configuration() = Lwjgl3ApplicationConfiguration().apply {
        setTitle("ValdeDor")
        setWindowedMode(540, 960)
    }

    @JvmStatic
    fun main(args: Array<String>) {
        Lwjgl3Application(createGame(), configuration())
        // The server-connection monitor's thread is not a daemon.
        exitProcess(0)
    }
}
