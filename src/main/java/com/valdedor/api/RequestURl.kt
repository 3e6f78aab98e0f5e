package com.valdedor.api

@Suppress("unused")
enum class RequestURl(
    val specificUrl: String
) {

    PING("/ping"),

    /**
     * Creates a new account.
     */
    REGISTER("/register"),

    REGISTER_WITH_GAME_CENTER("/register/game-center"),

    REGISTER_WITH_PLAY_GAMES("/register/play-games"),

    /**
     * Logs in and returns a refresh token with which a new access token can be requested.
     */
    LOGIN("/login"),

    LOGIN_WITH_PLAYGAMES("/login/play-games"),

    LOGIN_WITH_GAMECENTER("/login/game-center"),

    VERIFY_EMAIL("/register/verify/code"),

    RESEND_VERIFICATION_CODE("/register/verify/resend"),

    /**
     * Returns the current ranking.
     */
    CURRENT_RANKING("/paperAmountSurvey/ranking"),

    /**
     * Returns the profile information of the account associated with the sent JWT.
     */
    PROFILE("/user/get"),

    GET_USER_BY_NAME("/user/getUserByName"),

    NEW_SESSION_TOKEN("/user/token/refresh"),

    GET_GAME_DATA("/gameDataTransfer/get"),

    UPDATE_GAME_DATA("/gameDataTransfer/upload"),

    GET_OFFLINE_MONEY("/offlineMoney/get"),

    GET_NEWS("/news"),

    /**
     * Returns the current skin offers from the shop.
     */
    GET_SKIN_OFFERS("/shop/skin/offers"),

    BUY_TIME_SKIP("/shop/buy/timeSkip"),

    BUY_PAPER("/shop/buy/paper"),

    BUY_SKIN("/shop/skin/buy"),

    VERIFY_APPLE_RECEIPT_PURCHASE("/shop/emerald/verify/apple"),

    VERIFY_GOOGLE_TOKEN_PURCHASE("/shop/emerald/verify/google"),

    DELETE_ACCOUNT("/user/delete")
    /**
     * This semicolon ends the entry list and is required before the members below.
     */
    ;

    /**
     * The host and path are joined with no separator, so host "h" with PING gives "h/ping".
     */
    fun getUrl(host: String) = StringBuilder().apply {
        append(host)
        append(specificUrl)
    }.toString()
}
