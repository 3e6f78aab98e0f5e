/*
 * Takes an existing MapCreatorSystem and, when invoked with a Fleks injectable configuration, adds
 * it under its class simple name, or under the class string form if that name is null.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.mapcreator.MapCreatorSystem
import com.github.quillraven.fleks.InjectableConfiguration

internal class MapCreatorSystemInjectablesBlock(private val system: MapCreatorSystem) : (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = MapCreatorSystem::class.simpleName
        injectables.add(simpleName ?: MapCreatorSystem::class.toString(), system)
    }
}
