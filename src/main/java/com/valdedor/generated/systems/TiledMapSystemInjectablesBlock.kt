/*
 * Registers the held TiledMapSystem as a Fleks injectable named by its class simple name, so code
 * that injects by that name gets this instance.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.tilemap.TiledMapSystem
import com.github.quillraven.fleks.InjectableConfiguration

internal class TiledMapSystemInjectablesBlock(private val system: TiledMapSystem) : (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = TiledMapSystem::class.simpleName
        injectables.add(simpleName ?: TiledMapSystem::class.toString(), system)
    }
}
