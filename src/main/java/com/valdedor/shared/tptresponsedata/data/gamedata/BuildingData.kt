package com.valdedor.shared.tptresponsedata.data.gamedata

/** A building together with its [AccessStatus].
 *
 *  @param nameID the id by which the building is identified.
 *
 *  @param accessStatus the access status of this building.
 * */

data class BuildingData(var nameID: String, var accessStatus: AccessStatus)
