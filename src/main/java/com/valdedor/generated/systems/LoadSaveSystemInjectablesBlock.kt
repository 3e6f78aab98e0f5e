/*
 * Registers the held LoadSaveSystem as a Fleks injectable keyed by its class simple name, so
 * injection by that name resolves to this same instance.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.loading.systems.LoadSaveSystem

internal class LoadSaveSystemInjectablesBlock(private val system: LoadSaveSystem) : (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = LoadSaveSystem::class.simpleName
        injectables.add(simpleName ?: LoadSaveSystem::class.toString(), system)
    }
}
