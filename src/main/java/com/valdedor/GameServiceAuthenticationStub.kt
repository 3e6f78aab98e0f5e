/*
 * Implements the authentication client with calls that always fail. Each builds an ErrorResponse
 * with one message and passes it to handleFailure, so handleSuccess is never reached.
 */
package com.valdedor

import com.valdedor.api.connection.ResponseHandler
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.shared.tptresponsedata.data.LoginData
import com.valdedor.shared.tptresponsedata.data.TokenResponseData

class GameServiceAuthenticationStub : GameServiceAuthenticationClient {

    override fun register(username: String, responseHandler: ResponseHandler<TokenResponseData>) {
        val response = ErrorResponse()
        // Register files its message under USERNAME_ERROR and login under LOGIN_ERROR. The handler
        // is called before the method returns.
        response.errors[TptErrors.USERNAME_ERROR] = "AUTHENTICATION STUB no impl [REGISTER]"

        responseHandler.handleFailure(response)
    }

    override fun login(responseHandler: ResponseHandler<LoginData>) {
        val response = ErrorResponse()
        response.errors[TptErrors.LOGIN_ERROR] = "AUTHENTICATION STUB no impl [LOGIN]"

        responseHandler.handleFailure(response)
    }

}
