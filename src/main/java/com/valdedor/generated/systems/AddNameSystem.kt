/*
 * Holds one NameSystem and, when invoked with a Fleks SystemConfiguration, adds it, so it is
 * placed by call order.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.global.systems.name.NameSystem

internal class AddNameSystem(private val system: NameSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
