/*
 * Checks, without a server, that Credentials reads the name, roles and expiry from a token's
 * payload, that AccessToken rejects an expired token, and that RequestURl joins a host and a path.
 * jwt builds the tokens with unpadded base64 and a fixed signature part.
 */
package com.valdedor.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Base64

class TokenTest {

    private fun jwt(sub: String, exp: Long, roles: String = "\"ROLE_USER\""): String {
        val enc = Base64.getEncoder().withoutPadding()
        val header = enc.encodeToString("{\"alg\":\"HS256\"}".toByteArray())
        val payload = enc.encodeToString("{\"sub\":\"$sub\",\"roles\":[$roles],\"iss\":\"test\",\"exp\":$exp}".toByteArray())
        return "$header.$payload.sig"
    }

    @Test
    fun decodesClaimsOfAnUnpaddedToken() {
        // exp is in epoch seconds, ten minutes ahead, so the token is still valid while it is
        // decoded.
        val exp = System.currentTimeMillis() / 1000 + 600
        // a 1-character name makes the payload length not a multiple of 4, so padding is added back
        for (name in listOf("a", "ab", "abc")) {
            val credentials = Credentials(jwt(name, exp, "\"ROLE_USER\",\"ROLE_ADMIN\""))
            assertEquals(name, credentials.username)
            assertEquals(listOf("ROLE_USER", "ROLE_ADMIN"), credentials.roles)
            assertEquals(exp, credentials.expire)
        }
    }

    @Test
    fun expiredTokenIsRefused() {
        assertThrows(TokenExpiredException::class.java) {
            // Its exp is five seconds in the past, so the constructor itself throws.
            AccessToken(jwt("bob", System.currentTimeMillis() / 1000 - 5))
        }
    }

    @Test
    fun requestUrlJoinsHostAndPath() {
        assertEquals("http://127.0.0.1:1/ping", RequestURl.PING.getUrl("http://127.0.0.1:1"))
    }
}
