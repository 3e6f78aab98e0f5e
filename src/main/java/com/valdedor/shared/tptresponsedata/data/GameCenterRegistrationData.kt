/*
 * Adds a username to the Game Center validation fields. The secondary constructor passes along
 * every field of an existing validation object, including references to its salt and signature
 * arrays.
 */
package com.valdedor.shared.tptresponsedata.data

class GameCenterRegistrationData(
    val username: String,
    url: String,
    teamPlayerID: String,
    salt: ByteArray,
    timestamp: Long,
    signature: ByteArray
) : GameCenterUserValidationData(url, teamPlayerID, salt, timestamp, signature) {
    constructor(
        username: String,
        validationData: GameCenterUserValidationData
    ) : this(username, validationData.url, validationData.teamPlayerID, validationData.salt, validationData.timestamp, validationData.signature)
}
