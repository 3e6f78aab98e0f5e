package com.valdedor.shared.tptresponsedata.data

/**
 * The refresh and access token the server hands out; either may be missing.
 */
class TokenResponseData(val refreshToken: String? = null, val accessToken: String? = null)
