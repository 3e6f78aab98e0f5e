/*
 * Invoking this block adds the held GoldenSystem to a Fleks system configuration, making it part
 * of the world.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.global.systems.money.GoldenSystem

internal class GoldenSystemSystemsBlock(private val system: GoldenSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
