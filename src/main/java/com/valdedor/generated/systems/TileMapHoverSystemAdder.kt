/*
 * Adds the held hover position system to a Fleks system configuration when this object is called
 * as a function on that configuration.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.position.TileMapHoverPositionSystem
import com.github.quillraven.fleks.SystemConfiguration

internal class TileMapHoverSystemAdder(
    private val tilemaphoverpositionsystem: TileMapHoverPositionSystem,
) : Function1<SystemConfiguration, Unit> {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(tilemaphoverpositionsystem)
    }
}
