/*
 * Registers the held LevelSystem as a Fleks injectable whose name is its class simple name, or the
 * class string if that name is null.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.level.LevelSystem
import com.github.quillraven.fleks.InjectableConfiguration

internal class LevelSystemInjectablesBlock(private val system: LevelSystem) : (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = LevelSystem::class.simpleName
        injectables.add(simpleName ?: LevelSystem::class.toString(), system)
    }
}
