/*
 * Computes an ad reward from the game model's current pps and ppc values.
 */
package com.valdedor.utils.ad

import com.valdedor.TPT
import java.math.BigInteger

object AdUtil {

    fun calcReward(): BigInteger {
        val pps = TPT.gameModel.pps.get()
        val ppc = TPT.gameModel.ppc.get()
        // The reward is 1800 times pps plus 750 times ppc; e.g. pps 2 and ppc 10 give 3600 + 7500
        // = 11100.
        val fromPPS = pps.multiply(BigInteger.valueOf(60*30))
        val fromPPC = ppc.multiply(BigInteger.valueOf(750))
        return fromPPS.add(fromPPC)
    }
}
