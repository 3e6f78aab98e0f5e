/*
 * Adds the held LevelSystem instance to the Fleks system configuration passed to this block's
 * invoke, making it a world system.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.level.LevelSystem
import com.github.quillraven.fleks.SystemConfiguration

internal class LevelSystemSystemsBlock(private val system: LevelSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
