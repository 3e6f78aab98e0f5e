/*
 * Handles the server's reply to a fast-login request. A success builds credentials from the
 * refresh token. An unverified account with an email then goes to the verification screen; any
 * other account dispatches LOAD_GAME_STATE with those credentials. A login error instead opens the
 * username chooser. Each outcome clears LoginRegisterScreenComponent.isLoadingState inside a
 * Gdx.app.postRunnable block.
 */
package com.valdedor.loginregister.gui.login

import com.badlogic.gdx.Gdx
import com.valdedor.Events
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.api.Credentials
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.ChooseUsernameComponent
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.shared.tptresponsedata.data.LoginData

object FastLoginResultResponseChooser : ResponseHandler<LoginData> {
    override fun handleSuccess(data: LoginData) {
        // postRunnable defers this block to the libGDX render thread, where the screen component
        // and model values are changed.
        Gdx.app.postRunnable {
            // The !! asserts that the refresh token is present; a null token throws here, inside
            // the posted block.
            val credentials = Credentials(data.tokens.refreshToken!!)
            // Only this branch stores the credentials on NetworkSystem and saves the email for the
            // verification screen. A verified account, or an unverified one without an email,
            // passes the credentials on with the event instead.
            if (!data.isVerified && data.email != null) {
                NetworkSystem.setCredentials(credentials)
                TPTModel.userEmailAddress.set(data.email)
                TPT.rxScreen.setComponent(VerificationScreenComponent)
            } else {
                Events.GameStateChoose.LOAD_GAME_STATE.dispatch(credentials)
            }
            LoginRegisterScreenComponent.isLoadingState.set(false)
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        val errors = errorResponse.errors
        // Only a login error leads to choosing a username; any other error is printed and ends loading.
        if (errors[TptErrors.LOGIN_ERROR] != null) {
            Gdx.app.postRunnable {
                TPT.rxScreen.setComponent(ChooseUsernameComponent())
                LoginRegisterScreenComponent.isLoadingState.set(false)
                // The root is laid out again after the component swap, so the layout covers the
                // new username chooser.
                RXStage.layoutRoot()
            }
        } else {
            // The errors are only printed to standard output; the current screen stays and just
            // the loading flag is reset.
            System.out.println(errors)
            Gdx.app.postRunnable {
                LoginRegisterScreenComponent.isLoadingState.set(false)
            }
        }
    }
}
