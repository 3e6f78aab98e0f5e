/*
 * Passes the wrapped GlitchSystem to a Fleks system configuration, so invoking this block adds it
 * as a world system.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.tycoon.systems.glitch.GlitchSystem

internal class GlitchSystemSystemsBlock(private val system: GlitchSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
