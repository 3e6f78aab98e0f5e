/*
 * Used as a function over a Fleks system configuration, this block adds the held MapCreatorSystem
 * instance as one of the world's systems.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.mapcreator.MapCreatorSystem
import com.github.quillraven.fleks.SystemConfiguration

internal class MapCreatorSystemSystemsBlock(private val system: MapCreatorSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
