/*
 * Requests the offline money reward from the server once the connection is up and the user is
 * logged in, then passes the paper amount to OfflineMoneyComponent on the render thread. One
 * listener watches the network state and the other watches the login state. Each sends the request
 * only when the other state already matches, so the request goes out after whichever of the two
 * changes last. The system is created disabled and its tick does nothing; all of the work happens
 * in these listeners and the response callbacks.
 */
package com.valdedor.global.gui.offlinemoney

import com.badlogic.gdx.Gdx
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ConnectionState
import com.valdedor.api.connection.ResponseHandler
import com.github.quillraven.fleks.IntervalSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.data.OfflineMoneyData

@AutoLoad
class OfflineMoneySystem(
    // By default the network system is taken from the injectables of the current world
    private val networkSystem: NetworkSystem = run {
        /**
         * The simple name is the injection key; if it is null, the class's string form is used
         * instead.
         */
        val name = NetworkSystem::class.simpleName ?: NetworkSystem::class.toString()
        World.inject(name)
    },
) : IntervalSystem(enabled = false), ResponseHandler<OfflineMoneyData> {

    init {
        networkSystem.networkState.addListener {
            if (it == ConnectionState.CONNECTED && networkSystem.isLoggedInState.get() == LoginState.LoggedIn)
                this.doOfflineMoneyRequest()
        }

        networkSystem.isLoggedInState.addListener {
            if (it == LoginState.LoggedIn && networkSystem.networkState.get() == ConnectionState.CONNECTED)
                this.doOfflineMoneyRequest()
        }
    }

    private fun doOfflineMoneyRequest() {
        // No request is sent once the reward has been got, or while there are no credentials.
        if (!OfflineMoneyComponent.rewardGot.get() && networkSystem.getCredentials() != null) {
            ValdeDorApi.getOfflineMoney(networkSystem.getCredentials()!!, this)
        }
    }

    override fun handleSuccess(data: OfflineMoneyData) {
        // The window is opened on the render thread, whichever thread calls handleSuccess.
        Gdx.app.postRunnable {
            OfflineMoneyComponent.setOfflineMoney(data.paperAmount)
        }
    }

    // Failures are only logged. Another request is sent only on a later connection or login
    // change.
    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.log(this::class.simpleName, "Failed to get offline money! ( ${errorResponse.errors} )")
    }

    override fun onTick() {
    }
}
