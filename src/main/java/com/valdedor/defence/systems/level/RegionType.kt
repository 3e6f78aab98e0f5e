/*
 * Region kinds whose music IDs come from the lowercased name, such as grass_intense.
 */
package com.valdedor.defence.systems.level

enum class RegionType {
    GRASS;

    val defaultMusicID: String get() = "${name.lowercase()}_default"
    val intenseMusicId: String get() = "${name.lowercase()}_intense"

}
