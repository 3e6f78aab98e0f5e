/*
 * One leaderboard row: a username, its place and a paper amount with no upper bound.
 */
package com.valdedor.shared.tptresponsedata.data

import java.math.BigInteger

data class GlobalRankingData(
    var username: String,
    var place: Long,
    var paperAmount: BigInteger
)
