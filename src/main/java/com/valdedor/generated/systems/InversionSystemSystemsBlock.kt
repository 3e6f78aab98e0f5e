/*
 * Invoking this block hands the held InversionSystem instance to a Fleks system configuration,
 * which registers it as a world system.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.tycoon.systems.InversionSystem

internal class InversionSystemSystemsBlock(private val system: InversionSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
