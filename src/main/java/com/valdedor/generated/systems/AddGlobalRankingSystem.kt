/*
 * Holds one GlobalRankingSystem and, when invoked with a Fleks SystemConfiguration, adds it, so it
 * is placed by call order.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.global.systems.network.GlobalRankingSystem

internal class AddGlobalRankingSystem(private val system: GlobalRankingSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
