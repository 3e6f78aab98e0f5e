/*
 * Registers the held PostProcessingSystem as a Fleks injectable, keyed by the class's simple name,
 * or by the class's string form when that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.render.PostProcessingSystem

internal class InjectPostProcessingSystem(private val system: PostProcessingSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(PostProcessingSystem::class.simpleName ?: PostProcessingSystem::class.toString(), system)
    }
}
