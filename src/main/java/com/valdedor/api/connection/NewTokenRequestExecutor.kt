/*
 * Sends the new session token request with refresh-token authentication and wraps the caller's
 * optional handler. On success the returned access token is stored in the credentials before the
 * caller is told, and failures are passed straight through.
 */
package com.valdedor.api.connection

import com.badlogic.gdx.Net
import com.valdedor.api.AccessToken
import com.valdedor.api.Authentication
import com.valdedor.api.Credentials
import com.valdedor.api.RequestURl
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.data.TokenResponseData

class NewTokenRequestExecutor(credentials: Credentials, request: Net.HttpRequest, handler: ResponseHandler<TokenResponseData>? = null) : RequestExecutor<TokenResponseData>(
    RequestURl.NEW_SESSION_TOKEN, request, TokenResponseData::class.java,
    object : ResponseHandler<TokenResponseData> {
        override fun handleSuccess(data: TokenResponseData) {
            // A null accessToken throws here, so the caller's handler is not reached.
            credentials.currentAccessToken = AccessToken(data.accessToken!!)
            handler?.handleSuccess(data)
        }

        override fun handleFailure(errorResponse: ErrorResponse) {
            handler?.handleFailure(errorResponse)
        }
    }) {
    init
    {
        setAuthentication(Authentication.REFRESH_TOKEN, credentials)
    }
}
