/*
 * Holds a refresh token and the access token last obtained with it.
 */
package com.valdedor.api

data class Credentials(
    val refreshToken: String
) : JwtToken(refreshToken) {
    var currentAccessToken: AccessToken? = null

    override fun toString(): String = super.toString()
}
