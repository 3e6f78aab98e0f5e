/*
 * Decodes a JWT's payload on construction, exposing its subject, expiry, issuer and roles, and
 * throws TokenExpiredException if the token has already expired. isExpired compares against the
 * current time on every call, so a token accepted here can still expire later.
 */
package com.valdedor.api

import java.util.Date

abstract class JwtToken(
    token: String
) {

    val username: String
    val expire: Long
    val issuer: String
    val roles: List<String>

    private val expireDate: Date

    init {
        TokenUtils.decodeToken(token).let {
            username = it.subject
            expire = it.expire
            issuer = it.issuer
            roles = mutableListOf<String>().apply { addAll(it.roles) }
        }

        // exp counts seconds while Date takes milliseconds, hence the factor of 1000.
        expireDate = Date(expire * 1000)

        if (isExpired()) {
            throw TokenExpiredException("The token is expired. $expireDate")
        }
    }

    fun isExpired() = expireDate.before(Date())

    override fun toString(): String {
        return StringBuilder().apply {
            appendLine()
            appendLine("Credentials: ")
            appendLine("username: $username")
            appendLine("expire: $expire")
            appendLine("issuer: $issuer")
            appendLine("roles: $roles")
        }.toString()
    }
}
