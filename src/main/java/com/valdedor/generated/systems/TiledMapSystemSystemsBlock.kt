/*
 * Adds the held TiledMapSystem instance to the Fleks system configuration given to invoke, making
 * it a world system.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.tilemap.TiledMapSystem
import com.github.quillraven.fleks.SystemConfiguration

internal class TiledMapSystemSystemsBlock(private val system: TiledMapSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
