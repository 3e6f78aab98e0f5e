package com.valdedor.jobs.account

import com.valdedor.Player
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Base64

/** Job 5: a saved token that has expired is dropped; the player stays logged out and the next save holds no token. */
class ExpiredSessionTest {

    @Test
    fun expiredTokenIsDropped() {
        val payload = "{\"sub\":\"ann\",\"roles\":[\"ROLE_USER\"],\"iss\":\"x\",\"typ\":\"refresh\",\"exp\":${System.currentTimeMillis() / 1000 - 60}}"
        Player.start { Account.save("e30." + Base64.getEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".c2ln") }
        Player.frames(30)
        assertNull(Player.gdx { NetworkSystem.credentials })
        assertEquals(LoginState.NotLoggedIn, Player.gdx { NetworkSystem.isLoggedInState.get() })
        Player.gdx { Player.game.pause() }
        assertNull(Player.prefs().getString("refreshToken", null))
    }
}
