/*
 * Client settings holding only a language, which defaults to "english".
 */
package com.valdedor.shared.tptresponsedata.data.gamedata

open class ClientSettingsData(var language: String = "english")
