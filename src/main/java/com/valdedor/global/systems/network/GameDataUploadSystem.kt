/*
 * Pushes a snapshot of the game model to the server every 30 seconds while the player is logged
 * in. The system starts disabled, and a login-state listener switches it on and off. Each tick
 * builds the game data from TPTModel and uploads it, and the outcome is only logged.
 */
package com.valdedor.global.systems.network

import com.badlogic.gdx.Gdx
import com.valdedor.TPTModel
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.EmptyBody
import com.valdedor.api.connection.ResponseHandler
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.shared.ErrorResponse

/**
 * Uploads the game data in regular time interval to the servers
 */
@AutoLoad
object GameDataUploadSystem : IntervalSystem(Fixed(30f), false), ResponseHandler<EmptyBody> {

    /**
     * Any state other than LoggedIn, including NotVerified, disables the system, so the timed
     * uploads stop.
     */
    init {
        NetworkSystem.isLoggedInState().addListener {
            enabled = it == LoginState.LoggedIn
        }
    }

    override fun onTick() {
        uploadGameData()
    }

    fun uploadGameData() {
        // Without credentials nothing is sent. Otherwise the server's answer goes to handleSuccess
        // or handleFailure on this object.
        if(NetworkSystem.credentials == null)
            return
        ValdeDorApi
                .uploadGameData(NetworkSystem.credentials!!, TPTModel.toGameData(), this)
    }

    fun updateGameDataAndWait() {
        if(NetworkSystem.credentials == null)
            return
        ValdeDorApi
                .uploadGameData(NetworkSystem.credentials!!, TPTModel.toGameData(), this)
    }

    override fun handleSuccess(data: EmptyBody) {
        Gdx.app.log("GameDataSaveTransferSystem", "Cloud save state has been successfully updated")
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.log("GameDataSaveTransferSystem", "Update game data has been failed! ( ${errorResponse.errors} )")
    }
}
