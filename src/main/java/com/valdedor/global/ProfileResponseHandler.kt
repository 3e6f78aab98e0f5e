/*
 * Handles the public user profile response by storing it in the network system's personal profile
 * on success, and printing the errors on failure.
 */
package com.valdedor.global

import com.badlogic.gdx.Gdx
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData

object ProfileResponseHandler : ResponseHandler<PublicUserResponseData> {
    override fun handleSuccess(data: PublicUserResponseData) {
        // Posting the change runs it later on the application thread, so the shared profile is not
        // set from the response callback.
        Gdx.app.postRunnable {
            NetworkSystem.personalUserProfile.set(data)
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        println(errorResponse.errors)
    }
}
