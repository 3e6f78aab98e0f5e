/*
 * Registers the held TileMapHoverPositionSystem as a Fleks injectable under its class simple name,
 * using the class string form instead if that name is null.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.position.TileMapHoverPositionSystem
import com.github.quillraven.fleks.InjectableConfiguration

internal class TileMapHoverPositionSystemInjectablesBlock(private val system: TileMapHoverPositionSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = TileMapHoverPositionSystem::class.simpleName
        injectables.add(simpleName ?: TileMapHoverPositionSystem::class.toString(), system)
    }
}
