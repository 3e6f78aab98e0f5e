/*
 * Holds one GameDataUploadSystem and, when invoked with a Fleks SystemConfiguration, adds that
 * system, so it is placed by call order.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.global.systems.network.GameDataUploadSystem

internal class AddGameDataUploadSystem(private val system: GameDataUploadSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
