/*
 * Fixed singleton PublicUserResponseData built from constant arguments: a Date taken at
 * initialization, two zero BigIntegers, two empty lists and a single ROLE_USER entry.
 */
package com.valdedor.global.gui.profile

import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData
import java.math.BigInteger
import java.util.Date

object ProfileUserMock : PublicUserResponseData(
        "id",
        "???",
        Date(),
        false,
        BigInteger("0"),
        BigInteger("0"),
        "toiletpaper_gold",
        listOf(),
        listOf(),
        arrayListOf("ROLE_USER")
)
