package com.valdedor.generated.systems

import com.valdedor.defence.systems.position.TileMapPositionSystem
import com.github.quillraven.fleks.InjectableConfiguration

// Registers the system as an injectable keyed by its class name
internal class TileMapPositionInjector(
    private val tilemappositionsystem: TileMapPositionSystem,
) : Function1<InjectableConfiguration, Unit> {
    override fun invoke(injectables: InjectableConfiguration) {
        // simpleName is null for anonymous or local classes, so toString() supplies the key then.
        injectables.add(TileMapPositionSystem::class.simpleName ?: TileMapPositionSystem::class.toString(), tilemappositionsystem)
    }
}
