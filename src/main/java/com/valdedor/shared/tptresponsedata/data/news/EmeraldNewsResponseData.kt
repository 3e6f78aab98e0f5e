/*
 * One emerald news entry that carries only an integer amount.
 */
package com.valdedor.shared.tptresponsedata.data.news

data class EmeraldNewsResponseData(
  val amount: Int,
)
