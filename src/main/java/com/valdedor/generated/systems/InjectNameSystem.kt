/*
 * Registers the held NameSystem as a Fleks injectable, keyed by its simple name, or by the class's
 * string form when that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.name.NameSystem

internal class InjectNameSystem(private val system: NameSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(NameSystem::class.simpleName ?: NameSystem::class.toString(), system)
    }
}
