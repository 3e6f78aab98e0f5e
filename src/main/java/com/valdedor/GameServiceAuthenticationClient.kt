/*
 * Declares the register and login calls, each of which reports its outcome through a
 * ResponseHandler instead of a return value.
 */
package com.valdedor

import com.valdedor.api.connection.ResponseHandler
import com.valdedor.shared.tptresponsedata.data.LoginData
import com.valdedor.shared.tptresponsedata.data.TokenResponseData

interface GameServiceAuthenticationClient {

    fun register(username: String, responseHandler: ResponseHandler<TokenResponseData>)

    fun login(responseHandler: ResponseHandler<LoginData>)

}
