/*
 * Registers the held GoldenSystem instance as a Fleks injectable named by its class simple name,
 * or by the class string form if that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.money.GoldenSystem

internal class GoldenSystemInjectablesBlock(private val system: GoldenSystem) : (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = GoldenSystem::class.simpleName
        injectables.add(simpleName ?: GoldenSystem::class.toString(), system)
    }
}
