/*
 * Adds sound and music switches, both off by default, to ClientSettingsData.
 */
package com.valdedor.shared.tptresponsedata.data.gamedata

class SettingsData(
  var isSoundOn: Boolean = false,
  var isMusicOn: Boolean = false
) : ClientSettingsData()
