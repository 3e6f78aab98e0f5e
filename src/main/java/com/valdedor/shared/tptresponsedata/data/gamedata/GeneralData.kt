/*
 * Holds pps, ppc and paperAmount as BigIntegers starting at zero, plus an optional selected skin.
 */
package com.valdedor.shared.tptresponsedata.data.gamedata

import java.math.BigInteger

data class GeneralData(
    var pps: BigInteger = BigInteger.ZERO,
    var ppc: BigInteger = BigInteger.ZERO,
    var paperAmount: BigInteger = BigInteger.ZERO,
    var selectedSkin: String? = null
)
