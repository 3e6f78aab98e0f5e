/*
 * Registers the held MusicSystem as a Fleks injectable, keyed by its simple name, or by the
 * class's string form when that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.music.MusicSystem

internal class InjectMusicSystem(private val system: MusicSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(MusicSystem::class.simpleName ?: MusicSystem::class.toString(), system)
    }
}
