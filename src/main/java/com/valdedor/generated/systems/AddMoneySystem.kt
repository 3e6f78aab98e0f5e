/*
 * Holds one MoneySystem and, when invoked with a Fleks SystemConfiguration, adds it, so it is
 * placed by call order.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.global.systems.money.MoneySystem

internal class AddMoneySystem(private val system: MoneySystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
