/*
 * Holds a URL, a team player id, a salt, a timestamp and a signature, and gives them value
 * equality. Arrays are compared and hashed by content, so instances built from separate arrays
 * with identical bytes are equal.
 */
package com.valdedor.shared.tptresponsedata.data

open class GameCenterUserValidationData(
    val url: String,
    val teamPlayerID: String,
    val salt: ByteArray,
    val timestamp: Long,
    val signature: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact runtime classes, so a GameCenterRegistrationData instance never
        // equals a plain GameCenterUserValidationData instance.
        if (javaClass != other?.javaClass) return false

        other as GameCenterUserValidationData

        if (url != other.url) return false
        if (teamPlayerID != other.teamPlayerID) return false
        // contentEquals compares the bytes themselves. Using != on the arrays would compare
        // references and make copies unequal.
        if (!salt.contentEquals(other.salt)) return false
        if (timestamp != other.timestamp) return false
        if (!signature.contentEquals(other.signature)) return false

        return true
    }

    /**
     * Combines the same five fields as equals using the multiplier 31, so instances that are equal
     * always hash to the same value.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + teamPlayerID.hashCode()
        result = 31 * result + salt.contentHashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + signature.contentHashCode()
        return result
    }
}
