/*
 * Registers the held NetworkSystem as a Fleks injectable, keyed by the class's simple name, or by
 * the class's string form when that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.network.NetworkSystem

internal class InjectNetworkSystem(private val system: NetworkSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(NetworkSystem::class.simpleName ?: NetworkSystem::class.toString(), system)
    }
}
