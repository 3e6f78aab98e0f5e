/*
 * Login result holding tokens, a verification flag and an email that Gson maps from the "email"
 * key. toString leaves out isVerified.
 */
package com.valdedor.shared.tptresponsedata.data

import com.google.gson.annotations.SerializedName

class LoginData(
    val tokens: TokenResponseData = TokenResponseData(null,null),
    var isVerified: Boolean
    ) {

    @SerializedName("email")
    var email: String? = null

    override fun toString() = "" +
            "data: \n" +
            "tokens: $tokens\n" +
            "email: $email\n"
}
