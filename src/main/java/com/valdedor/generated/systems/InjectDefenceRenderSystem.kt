/*
 * Registers the held DefenceRenderSystem as a Fleks injectable, keyed by the class's simple name,
 * or by the class's string form when that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.render.DefenceRenderSystem

internal class InjectDefenceRenderSystem(private val system: DefenceRenderSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(DefenceRenderSystem::class.simpleName ?: DefenceRenderSystem::class.toString(), system)
    }
}
