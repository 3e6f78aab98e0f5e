/*
 * Pairs a username with a Play Games server auth token.
 */
package com.valdedor.shared.tptresponsedata.data

class PlayGamesRegistrationData(val username: String, val serverAuthToken: String )
