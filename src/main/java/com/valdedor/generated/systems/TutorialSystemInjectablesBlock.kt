/*
 * Registers the held TutorialSystem as a Fleks injectable, keyed by its class simple name or, if
 * that name is null, by its class string.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.tutorial.TutorialSystem

internal class TutorialSystemInjectablesBlock(private val system: TutorialSystem) : (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        val simpleName = TutorialSystem::class.simpleName
        injectables.add(simpleName ?: TutorialSystem::class.toString(), system)
    }
}
