/*
 * Supplies the held LoadSaveSystem to a Fleks system configuration, registering it as a system of
 * the world being built.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.loading.systems.LoadSaveSystem

internal class LoadSaveSystemSystemsBlock(private val system: LoadSaveSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
