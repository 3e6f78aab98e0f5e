/*
 * Invoking this block adds the wrapped AdSystem to a Fleks world's system configuration.
 */
package com.valdedor.generated.systems

import com.github.quillraven.fleks.SystemConfiguration
import com.valdedor.shop.systems.ad.AdSystem

internal class AdSystemSystemsBlock(private val system: AdSystem) : (SystemConfiguration) -> Unit {
    override fun invoke(systems: SystemConfiguration) {
        systems.add(system)
    }
}
