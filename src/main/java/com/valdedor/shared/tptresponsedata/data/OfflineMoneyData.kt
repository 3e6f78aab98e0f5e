/*
 * Open holder for a paper amount stored as a BigInteger, starting at zero.
 */
package com.valdedor.shared.tptresponsedata.data

import java.math.BigInteger

open class OfflineMoneyData(var paperAmount: BigInteger = BigInteger.ZERO)
