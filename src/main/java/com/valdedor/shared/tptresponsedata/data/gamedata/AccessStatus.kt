/*
 * The three access states that BuildingData can give a building.
 */
package com.valdedor.shared.tptresponsedata.data.gamedata

enum class AccessStatus {
    LOCKED,
    UNLOCKED,
    NEXT_UNLOCKING
}
