/*
 * Registers the held WaveSystem as a Fleks injectable, keyed by its simple name, or by the class's
 * string form when that name is null.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.level.wave.WaveSystem
import com.github.quillraven.fleks.InjectableConfiguration

internal class InjectWaveSystem(private val system: WaveSystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(WaveSystem::class.simpleName ?: WaveSystem::class.toString(), system)
    }
}
