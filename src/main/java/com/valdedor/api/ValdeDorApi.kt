/*
 * Builds one HTTP request per backend call and hands it to a single shared RequestQueue, which
 * runs it and delivers the parsed reply to the caller's ResponseHandler. Every public method
 * follows the same path: collect the parameters, build the request while holding the lock on the
 * shared requestBuilder, wrap it in an executor that carries the endpoint, the expected response
 * class and the handler, and queue it. Calls that act for a logged-in user also attach the
 * caller's Credentials with ACCESS_TOKEN authentication before queueing. The base url, the
 * builder, the Json serializers set in init and the queue are process-wide state shared by all
 * callers. Token refresh is the one call that also locks the queue itself, so it can check for an
 * already pending refresh.
 */
package com.valdedor.api

import com.badlogic.gdx.Net
import com.badlogic.gdx.net.HttpRequestBuilder
import com.badlogic.gdx.utils.Json
import com.badlogic.gdx.utils.JsonValue
import com.badlogic.gdx.utils.JsonWriter
import com.google.gson.Gson
import com.valdedor.api.connection.EmptyBody
import com.valdedor.api.connection.NewTokenRequestExecutor
import com.valdedor.api.connection.RequestExecutor
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.shared.SkinID
import com.valdedor.shared.tptresponsedata.data.GameCenterRegistrationData
import com.valdedor.shared.tptresponsedata.data.GameCenterUserValidationData
import com.valdedor.shared.tptresponsedata.data.LoginData
import com.valdedor.shared.tptresponsedata.data.OfflineMoneyData
import com.valdedor.shared.tptresponsedata.data.PlayGamesRegistrationData
import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData
import com.valdedor.shared.tptresponsedata.data.RankingData
import com.valdedor.shared.tptresponsedata.data.SkinOfferResponseData
import com.valdedor.shared.tptresponsedata.data.TimeData
import com.valdedor.shared.tptresponsedata.data.TokenResponseData
import com.valdedor.shared.tptresponsedata.data.gamedata.GameData
import com.valdedor.shared.tptresponsedata.data.news.NewsResponseData

import java.math.BigInteger
import java.net.URLEncoder
import java.util.Date

object ValdeDorApi {
    /**
     * Read once when the object is first initialized, from the system property, with a built-in
     * default when the property is unset. Being a var it can be reassigned, and every method reads
     * it while building, so a change affects only requests built afterwards.
     */
    var url = System.getProperty("valdedor.api.url") ?: "https://api.backend.example"

    val gson = Gson()
    /**
     * One builder serves every method. libGDX's HttpRequestBuilder keeps the request under
     * construction as its own state between newRequest() and build(). That is why each method
     * builds inside synchronized(requestBuilder), so two threads cannot mix their settings into
     * one request.
     */
    val requestBuilder: HttpRequestBuilder
    /**
     * Every request built here ends up in this queue. requestNewAccessToken also uses it as a lock
     * and, by default, as the handler that receives the new token.
     */
    val requestQueue = RequestQueue()

    /**
     * HttpRequestBuilder.json is a static Json instance in libGDX. The output type and serializers
     * set here therefore apply to every jsonContent() call from any builder, not only
     * requestBuilder, and they are installed once, when this object is first touched.
     */
    init {
        requestBuilder = HttpRequestBuilder().apply {
            HttpRequestBuilder.json.setOutputType(JsonWriter.OutputType.json)

            // BigInteger values travel as decimal strings
            HttpRequestBuilder.json.setSerializer(BigInteger::class.java, object : Json.Serializer<BigInteger> {
                // Expects the value as a JSON string of decimal digits, so "12345678901234567890"
                // becomes that BigInteger. Keeping it as text keeps every digit, even past the
                // Long range.
                override fun read(json: Json, jsonData: JsonValue, type: Class<*>): BigInteger {
                    return BigInteger(jsonData.asString())
                }

                override fun write(json: Json, value: BigInteger, knownType: Class<*>) {
                    json.writeValue(value.toString())
                }
            })

            // Dates travel as epoch milliseconds
            HttpRequestBuilder.json.setSerializer(Date::class.java, object : Json.Serializer<Date> {
                // Reverses the write below, so a JSON number such as 1000 becomes the Date one
                // second after the epoch.
                override fun read(json: Json, jsonData: JsonValue, type: Class<*>): Date {
                    return Date(jsonData.asLong())
                }

                override fun write(json: Json, value: Date, knownType: Class<*>) {
                    json.writeValue(value.time)
                }
            })
        }
    }

    /**
     * The body is a JSON array whose slots carry meaning by position alone: username first, then
     * email, then password. Reordering the array changes what each slot sends.
     */
    fun registerRequest(username: String, email: String, password: String, responseHandler: ResponseHandler<TokenResponseData>) {
        val registrationData = arrayOf(username, email, password)

        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.REGISTER.getUrl(url))
                .jsonContent(registrationData)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.REGISTER, httpRequest, TokenResponseData::class.java, responseHandler))
    }


    /**
     * The fields go out form-encoded rather than as JSON. No Credentials are attached, so the
     * request is sent without ACCESS_TOKEN authentication.
     */
    fun loginRequest(username: String, password: String, responseHandler: ResponseHandler<LoginData>) {
        val params = HashMap<String, String>()
        params["username"] = username
        params["password"] = password

        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.LOGIN.getUrl(url))
                .formEncodedContent(params)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.LOGIN, httpRequest, LoginData::class.java, responseHandler))
    }

    fun loginWithPlayGames(
        serverAuthToken: String,
        responseHandler: ResponseHandler<LoginData>
    ) {
        // The server auth token is the raw request body, with no JSON or form encoding around it.
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.LOGIN_WITH_PLAYGAMES.getUrl(url))
                .content(serverAuthToken)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.LOGIN_WITH_PLAYGAMES, httpRequest, LoginData::class.java, responseHandler))
    }

    /**
     * Unlike the Play Games login, the validation data is written through the shared Json, using
     * the output type and serializers set in init.
     */
    fun loginWithGameCenter(data: GameCenterUserValidationData, responseHandler: ResponseHandler<LoginData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.LOGIN_WITH_GAMECENTER.getUrl(url))
                .jsonContent(data)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.LOGIN_WITH_GAMECENTER, httpRequest, LoginData::class.java, responseHandler))
    }

    /**
     * The email and code travel form-encoded in the body, while the access token is attached
     * through setAuthentication. The caller must therefore already hold Credentials before
     * verifying.
     */
    fun verifyEmailAddressRequest(credentials: Credentials, email: String, code: String, responseHandler: ResponseHandler<TokenResponseData>) {
        val params = HashMap<String, String>()
        params["email"] = email
        params["code"] = code

        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.VERIFY_EMAIL.getUrl(url))
                .formEncodedContent(params)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.VERIFY_EMAIL, httpRequest, TokenResponseData::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    fun resendVerificationCode(credentials: Credentials, email: String, responseHandler: ResponseHandler<TimeData>) {
        val params = HashMap<String, String>()
        params["email"] = email

        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.RESEND_VERIFICATION_CODE.getUrl(url))
                .formEncodedContent(params)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.RESEND_VERIFICATION_CODE, httpRequest, TimeData::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * The limit is appended in decimal form, so a limit of 10 gives "?limit=10". No authentication
     * is attached, so the ranking can be read without Credentials.
     */
    fun getCurrentRankingRequest(limit: Int, responseHandler: ResponseHandler<RankingData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.GET)
                .url(RequestURl.CURRENT_RANKING.getUrl(url) + "?limit=" + limit)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.CURRENT_RANKING, httpRequest, RankingData::class.java, responseHandler))
    }

    fun getProfileRequest(credentials: Credentials, responseHandler: ResponseHandler<PublicUserResponseData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.GET)
                .url(RequestURl.PROFILE.getUrl(url))
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.PROFILE, httpRequest, PublicUserResponseData::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    fun getUserByName(username: String, responseHandler: ResponseHandler<PublicUserResponseData>) {
        // Form-style URL encoding turns unsafe characters into percent escapes and spaces into
        // '+', so "Anna Lee" becomes "Anna+Lee". Without it, a '&' or '=' in a name would break up
        // the query string.
        val encoded = URLEncoder.encode(username, "UTF-8")
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.GET)
                .url((RequestURl.GET_USER_BY_NAME.getUrl(url) + "?username=" + encoded))
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.GET_USER_BY_NAME, httpRequest, PublicUserResponseData::class.java, responseHandler))
    }

    // Only one token refresh may be queued at a time
    fun requestNewAccessToken(credentials: Credentials, responseHandler: ResponseHandler<TokenResponseData>? = requestQueue) = synchronized(requestQueue) {
        // The lock on requestQueue (the one process() holds) makes the pending check and addRequest
        // a single step for concurrent callers of this method. When a refresh is already pending,
        // nothing is queued and this call's responseHandler is never invoked.
        if (!requestQueue.isRequestPending(RequestURl.NEW_SESSION_TOKEN)) {

            // Reached only when no refresh is queued. The request carries no body or parameters.
            val httpRequest = synchronized(requestBuilder) {
                requestBuilder.newRequest()
                    .method(Net.HttpMethods.GET)
                    .url(RequestURl.NEW_SESSION_TOKEN.getUrl(url))
                    .build()
            }

            // The executor takes the credentials and handler directly, rather than through
            // setAuthentication and an explicit RequestURl as the other calls do.
            requestQueue.addRequest(NewTokenRequestExecutor(credentials, httpRequest, responseHandler))
        } else {
            println("OHHH ne is netz")
        }
    }

    fun getGameData(credentials: Credentials, responseHandler: ResponseHandler<GameData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.GET)
                .url(RequestURl.GET_GAME_DATA.getUrl(url))
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.GET_GAME_DATA, httpRequest, GameData::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * The GameData goes through the shared Json, so any BigInteger fields are sent as decimal
     * strings and any Date fields as epoch milliseconds. The reply is parsed as EmptyBody and
     * carries no data back.
     */
    fun uploadGameData(credentials: Credentials, gameData: GameData, responseHandler: ResponseHandler<EmptyBody>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.UPDATE_GAME_DATA.getUrl(url))
                .jsonContent(gameData)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.UPDATE_GAME_DATA, httpRequest, EmptyBody::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * Like getNews and getSkinOffers below, this is an authenticated GET with no parameters. Only
     * the endpoint and the response class differ among the three.
     */
    fun getOfflineMoney(credentials: Credentials, responseHandler: ResponseHandler<OfflineMoneyData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.GET)
                .url(RequestURl.GET_OFFLINE_MONEY.getUrl(url))
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.GET_OFFLINE_MONEY, httpRequest, OfflineMoneyData::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    fun getNews(credentials: Credentials, responseHandler: ResponseHandler<NewsResponseData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.GET)
                .url(RequestURl.GET_NEWS.getUrl(url))
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.GET_NEWS, httpRequest, NewsResponseData::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    fun getSkinOffers(credentials: Credentials, responseHandler: ResponseHandler<SkinOfferResponseData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.GET)
                .url(RequestURl.GET_SKIN_OFFERS.getUrl(url))
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.GET_SKIN_OFFERS, httpRequest, SkinOfferResponseData::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * The Float is appended through its toString, so 1.5f gives "?timeToSkip=1.5". The POST has no
     * body; the amount travels only in the query.
     */
    fun buyTimeSkip(credentials: Credentials, timeToSkip: Float, responseHandler: ResponseHandler<EmptyBody>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.BUY_TIME_SKIP.getUrl(url) + "?timeToSkip=" + timeToSkip)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.BUY_TIME_SKIP, httpRequest, EmptyBody::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * The id is whatever SkinID's toString returns, appended after "?id=". This purchase goes out
     * as a GET, and the reply is parsed as EmptyBody.
     */
    fun buySkin(credentials: Credentials, skinID: SkinID, responseHandler: ResponseHandler<EmptyBody>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.GET)
                .url(RequestURl.BUY_SKIN.getUrl(url) + "?id=" + skinID)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.BUY_SKIN, httpRequest, EmptyBody::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    fun buyPaper(credentials: Credentials, price: Int, paperAmount: BigInteger, responseHandler: ResponseHandler<EmptyBody>) {
            // The price is sent under the form key "emeraldAmount". paperAmount goes as its full
            // decimal string, so 10^20 is sent as "100000000000000000000". Because this is form
            // encoding, the BigInteger serializer from init plays no part here.
            val params = HashMap<String, String>()
            params["emeraldAmount"] = price.toString()
            params["paperAmount"] = paperAmount.toString()

        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.BUY_PAPER.getUrl(url))
                .formEncodedContent(params)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.BUY_PAPER, httpRequest, EmptyBody::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * The receipt is carried in the query string, and the request is built with no content.
     */
    fun verifyAppleReceipt(credentials: Credentials, receipt: String, responseHandler: ResponseHandler<EmptyBody>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.VERIFY_APPLE_RECEIPT_PURCHASE.getUrl(url) + "?receipt=" + receipt)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.VERIFY_APPLE_RECEIPT_PURCHASE, httpRequest, EmptyBody::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * productId and token both go in the query string, in that order, joined by '&'. The request
     * has no body.
     */
    fun verifyGoogleTokenPurchase(credentials: Credentials, productId: String, token: String, responseHandler: ResponseHandler<EmptyBody>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.VERIFY_GOOGLE_TOKEN_PURCHASE.getUrl(url) + "?productId=" + productId + "&token=" + token)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.VERIFY_GOOGLE_TOKEN_PURCHASE, httpRequest, EmptyBody::class.java, responseHandler)
            .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * The only input is the Credentials attached for ACCESS_TOKEN authentication. The POST has no
     * body or parameters.
     */
    fun deleteAccount(credentials: Credentials, responseHandler: ResponseHandler<EmptyBody>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.DELETE_ACCOUNT.getUrl(url))
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.DELETE_ACCOUNT, httpRequest, EmptyBody::class.java, responseHandler)
                .setAuthentication(Authentication.ACCESS_TOKEN, credentials))
    }

    /**
     * Like registerRequest, this runs without Credentials. The registration data is written
     * through the shared Json, and the reply is parsed as a TokenResponseData.
     */
    fun registerWithGameCenter(data: GameCenterRegistrationData, responseHandler: ResponseHandler<TokenResponseData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.REGISTER_WITH_GAME_CENTER.getUrl(url))
                .jsonContent(data)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.REGISTER_WITH_GAME_CENTER, httpRequest, TokenResponseData::class.java, responseHandler))
    }

    /**
     * Same shape as registerWithGameCenter; only the endpoint and the data type differ.
     */
    fun registerWithPlayGames(data: PlayGamesRegistrationData, responseHandler: ResponseHandler<TokenResponseData>) {
        val httpRequest = synchronized(requestBuilder) {
            requestBuilder.newRequest()
                .method(Net.HttpMethods.POST)
                .url(RequestURl.REGISTER_WITH_PLAY_GAMES.getUrl(url))
                .jsonContent(data)
                .build()
        }

        requestQueue.addRequest(RequestExecutor(RequestURl.REGISTER_WITH_PLAY_GAMES, httpRequest, TokenResponseData::class.java, responseHandler))
    }
}
