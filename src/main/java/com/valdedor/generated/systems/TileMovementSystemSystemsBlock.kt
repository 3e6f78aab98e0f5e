/*
 * Invoking this block adds the held TileMovementSystem to a Fleks system configuration, so the
 * world built from that configuration includes the system.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.movement.TileMovementSystem
import com.github.quillraven.fleks.SystemConfiguration

internal class TileMovementSystemSystemsBlock(private val system: TileMovementSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
