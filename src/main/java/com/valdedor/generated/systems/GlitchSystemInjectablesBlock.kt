/*
 * Registers the wrapped GlitchSystem as a Fleks injectable, keyed by its class simple name, or by
 * the class's string form when Kotlin gives no simple name.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.tycoon.systems.glitch.GlitchSystem

internal class GlitchSystemInjectablesBlock(private val system: GlitchSystem) : (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = GlitchSystem::class.simpleName
        injectables.add(simpleName ?: GlitchSystem::class.toString(), system)
    }
}
