/*
 * Runs ValdeDorApi against a local game server that is started once for the class, with Gdx.net
 * set to the headless backend so requests can go out without an application. Each call passes a
 * ResponseHandler that completes a future with either the data or the ErrorResponse, so a test
 * reads both outcomes the same way and casts the result to what it expects. register creates
 * verified accounts by capturing the verification code the server prints. jwt builds tokens with a
 * chosen expiry, to exercise token renewal.
 */
package com.valdedor.api

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration
import com.badlogic.gdx.backends.headless.HeadlessNet
import com.valdedor.api.connection.EmptyBody
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.shared.tptresponsedata.data.*
import com.valdedor.shared.tptresponsedata.data.gamedata.GameData
import com.valdedor.shared.tptresponsedata.data.gamedata.GeneralData
import com.valdedor.stub.StubGameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigInteger
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** ValdeDorApi as the program calls it, against the stand-in game server on a free local port. */
class ServerTest {
    companion object {
        private lateinit var server: StubGameServer

        @BeforeClass @JvmStatic
        fun start() {
            Gdx.net = HeadlessNet(HeadlessApplicationConfiguration())
            server = StubGameServer(0).start()
            ValdeDorApi.url = server.url()
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    /** Sends one request; the future holds its data or its ErrorResponse. */
    private fun <T> send(request: (ResponseHandler<T>) -> Unit) = CompletableFuture<Any?>().also {
        // The future completes on whichever callback comes first; neither callback throws, so a
        // failure shows up as a value rather than an exception.
        request(object : ResponseHandler<T> {
            override fun handleSuccess(data: T) { it.complete(data) }
            override fun handleFailure(errorResponse: ErrorResponse) { it.complete(errorResponse) }
        })
    }

    /**
     * Waits at most 3 s, so a request that never answers fails the test with a TimeoutException
     * instead of hanging.
     */
    private fun CompletableFuture<Any?>.answer() = get(3, TimeUnit.SECONDS)
    private fun <T> call(request: (ResponseHandler<T>) -> Unit) = send(request).answer()
    /**
     * Only the error keys are compared. A success answer passed here fails with a
     * ClassCastException.
     */
    private fun errors(answer: Any?) = (answer as ErrorResponse).errors.keys

    /** Registers an account and reads the verification code the server prints. */
    private fun register(name: String): Credentials {
        val stdout = System.out
        // System.out is swapped so that what the server prints during registration can be read,
        // and it is restored in finally even if the call fails. This relies on the server printing
        // within this JVM.
        val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        val tokens = try {
            call<TokenResponseData> { ValdeDorApi.registerRequest(name, "$name@x.y", "pass", it) } as TokenResponseData
        } finally { System.setOut(stdout) }
        // The code is the six digits after "code for <email>: "; the !! fails the test if the
        // server printed none.
        val code = Regex("code for $name@x.y: (\\d{6})").find(printed.toString())!!.groupValues[1]
        val unverified = Credentials(tokens.refreshToken!!).also { assertTrue("ROLE_USER" !in it.roles) }
        // The code with an x in front must be refused, so a wrong code is tried with the
        // unverified token before the right one.
        assertEquals(setOf(TptErrors.VERIFICATION_CODE_NOT_EQUALS),
            errors(call<TokenResponseData> { ValdeDorApi.verifyEmailAddressRequest(unverified, "$name@x.y", "x$code", it) }))
        val verified = call<TokenResponseData> { ValdeDorApi.verifyEmailAddressRequest(unverified, "$name@x.y", code, it) }
        // The roles come from each refresh token: ROLE_USER is absent before verification and
        // present after it.
        return Credentials((verified as TokenResponseData).refreshToken!!).also { assertTrue("ROLE_USER" in it.roles) }
    }

    /**
     * The first and last parts are fixed strings; only the payload varies, carrying exp in epoch
     * seconds and encoded as unpadded base64.
     */
    private fun jwt(exp: Long) = Base64.getEncoder().withoutPadding().let {
        "e30." + it.encodeToString("{\"sub\":\"ann\",\"roles\":[\"ROLE_USER\"],\"iss\":\"x\",\"exp\":$exp}".toByteArray()) + ".c2ln"
    }

    @Test
    fun registerVerifyLoginAndRefresh() {
        register("ann")
        val login = call<LoginData> { ValdeDorApi.loginRequest("ann", "pass", it) } as LoginData
        assertTrue(login.isVerified)
        val credentials = Credentials(login.tokens.refreshToken!!)
        // The refresh stores the new access token on credentials, which is why its username can be
        // read back on the next line.
        call<TokenResponseData> { ValdeDorApi.requestNewAccessToken(credentials, it) }
        assertEquals("ann", credentials.currentAccessToken!!.username)

        assertEquals(setOf(TptErrors.LOGIN_ERROR), errors(call<LoginData> { ValdeDorApi.loginRequest("ann", "wrong", it) }))
        // A wrong password and an unknown user give the same LOGIN_ERROR, so the login answer does
        // not say which one failed.
        assertEquals(setOf(TptErrors.LOGIN_ERROR), errors(call<LoginData> { ValdeDorApi.loginRequest("nobody", "pass", it) }))
        assertEquals(setOf(TptErrors.USERNAME_DOES_NOT_EXIST),
            errors(call<PublicUserResponseData> { ValdeDorApi.getUserByName("nobody", it) }))
    }

    @Test
    fun uploadedGameDataComesBackAndRanks() {
        val low = register("low")
        val high = register("high")
        // low uploads a pps of 10 and 500 paper, while high uploads only 900 paper, so high must
        // rank above low.
        val data = GameData(GeneralData(pps = BigInteger.TEN, paperAmount = BigInteger("500")))
        assertEquals(EmptyBody, call<EmptyBody> { ValdeDorApi.uploadGameData(low, data, it) })
        call<EmptyBody> { ValdeDorApi.uploadGameData(high, GameData(GeneralData(paperAmount = BigInteger("900"))), it) }

        val back = call<GameData> { ValdeDorApi.getGameData(low, it) } as GameData
        assertEquals(data.generalData, back.generalData)
        assertEquals(data.lastUpdated, back.lastUpdated)
        // Up to 100 entries are requested and only these two accounts are kept, because accounts
        // registered by other tests share the same server.
        val ranking = (call<RankingData> { ValdeDorApi.getCurrentRankingRequest(100, it) } as RankingData)
            .filter { it.username in setOf("low", "high") }
        assertEquals(listOf("high" to "900", "low" to "500"), ranking.map { it.username to it.paperAmount.toString() })
        // A smaller place number is the higher rank, so high's 900 comes before low's 500.
        assertTrue(ranking[0].place < ranking[1].place)
    }

    @Test
    fun expiredAccessTokenIsRenewedBeforeTheRequestsGoOut() {
        val credentials = register("eve")
        // AccessToken refuses a token that has already expired, so this one is valid for 1 s and
        // the 1.1 s sleep lets it lapse before the requests are sent.
        credentials.currentAccessToken = AccessToken(jwt(System.currentTimeMillis() / 1000 + 1))
        Thread.sleep(1100)
        // both wait in the queue for one new token, then both go out
        val profile = send<PublicUserResponseData> { ValdeDorApi.getProfileRequest(credentials, it) }
        val gameData = send<GameData> { ValdeDorApi.getGameData(credentials, it) }
        assertEquals("eve", (profile.answer() as PublicUserResponseData).username)
        // eve has uploaded nothing, so after the renewal her game-data request reaches the server
        // and gets its not-exists error.
        assertEquals(setOf(TptErrors.GAME_DATA_DOES_NOT_EXISTS_ERROR), errors(gameData.answer()))

        // a refresh the server refuses fails the waiting request instead of stalling it
        val forged = Credentials(jwt(System.currentTimeMillis() / 1000 + 600))
        // The forged token expires 600 s from now, so it is accepted locally. The server's
        // INVALID_TOKEN_ERROR must then come back as this request's answer.
        assertEquals(setOf(TptErrors.INVALID_TOKEN_ERROR), errors(call<GameData> { ValdeDorApi.getGameData(forged, it) }))
    }
}
