/*
 * Wraps an access token string, decoded and expiry-checked by JwtToken.
 */
package com.valdedor.api

data class AccessToken(
    val accessToken: String
) : JwtToken(accessToken)
