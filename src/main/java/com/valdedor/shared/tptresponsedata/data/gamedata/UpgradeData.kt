/*
 * Upgrade record with a BigInteger purchase count and an access status that defaults to null.
 */
package com.valdedor.shared.tptresponsedata.data.gamedata

import java.math.BigInteger

data class UpgradeData(
  var nameID: String,
  var boughtAmount: BigInteger,
  var accessStatus: AccessStatus? = null,
)
