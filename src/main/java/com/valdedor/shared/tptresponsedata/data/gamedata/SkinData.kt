/*
 * Data class wrapping one skin name ID; equality compares only that ID.
 */
package com.valdedor.shared.tptresponsedata.data.gamedata

data class SkinData(
  var nameID: String,
)
