/*
 * Invoking this block adds the held TutorialSystem to a Fleks system configuration as a world
 * system.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.tutorial.TutorialSystem

internal class TutorialSystemSystemsBlock(private val system: TutorialSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
