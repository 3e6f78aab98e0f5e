/*
 * Holds one NetworkSystem and, when invoked with a Fleks SystemConfiguration, adds that system, so
 * it is placed by call order.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.global.systems.network.NetworkSystem

internal class AddNetworkSystem(private val system: NetworkSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
