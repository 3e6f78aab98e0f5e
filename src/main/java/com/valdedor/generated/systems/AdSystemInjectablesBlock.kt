/*
 * Adds the wrapped AdSystem to a Fleks injectable configuration under its class simple name, so it
 * can be looked up by that name.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.shop.systems.ad.AdSystem

internal class AdSystemInjectablesBlock(private val system: AdSystem) : (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = AdSystem::class.simpleName
        injectables.add(simpleName ?: AdSystem::class.toString(), system)
    }
}
