/*
 * Registers the held MoneySystem as a Fleks injectable, keyed by its simple name, or by the
 * class's string form when that name is null.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.valdedor.global.systems.money.MoneySystem

internal class InjectMoneySystem(private val system: MoneySystem) :
    (InjectableConfiguration) -> Unit {
    override fun invoke(injectables: InjectableConfiguration) {
        injectables.add(MoneySystem::class.simpleName ?: MoneySystem::class.toString(), system)
    }
}
