/*
 * Holds a user's public profile as mutable properties. The class is open, so subclasses inherit
 * those properties and the toString that prints them.
 */
package com.valdedor.shared.tptresponsedata.data

import com.valdedor.shared.SkinID
import java.math.BigInteger
import java.util.Date

open class PublicUserResponseData(
    var _id: String,
    var username: String,
    var userCreated: Date,
    var isOnline: Boolean,
    var highestPaperAmount: BigInteger,
    var currentPaperAmount: BigInteger,
    var profilePicture: String,
    var badges: List<String>,
    var skinsOwn: List<SkinID>,
    var roles: List<String>,
) {
    override fun toString(): String {
        // This is not a data class, so a new property appears here only if it is added by hand.
        return "PublicUserResponseData(_id='$_id', username='$username', userCreated=$userCreated, isOnline=$isOnline, highestPaperAmount=$highestPaperAmount, currentPaperAmount=$currentPaperAmount, profilePicture='$profilePicture', badges=$badges, skinsOwn=$skinsOwn, roles=$roles)"
    }
}
