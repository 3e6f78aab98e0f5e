/*
 * Registers the held GlobalRankingSystem as a Fleks injectable, keyed by the class's simple name,
 * or by the class's string form when that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.network.GlobalRankingSystem

internal class InjectGlobalRankingSystem(private val system: GlobalRankingSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(GlobalRankingSystem::class.simpleName ?: GlobalRankingSystem::class.toString(), system)
    }
}
