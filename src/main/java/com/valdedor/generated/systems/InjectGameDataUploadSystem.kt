/*
 * Registers the held GameDataUploadSystem as a Fleks injectable, keyed by the class's simple name,
 * or by the class's string form when that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.network.GameDataUploadSystem

internal class InjectGameDataUploadSystem(private val system: GameDataUploadSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(GameDataUploadSystem::class.simpleName ?: GameDataUploadSystem::class.toString(), system)
    }
}
