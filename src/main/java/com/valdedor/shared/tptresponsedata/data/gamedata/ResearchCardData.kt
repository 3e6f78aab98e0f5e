/*
 * Mutable record of one research card: its ID, purchase count and timer progress.
 */
package com.valdedor.shared.tptresponsedata.data.gamedata

data class ResearchCardData(
  var cardId: String,
  var boughtAmount: Long,
  var timerElapsed: Float,
  var totalWaitingSeconds: Float
)
