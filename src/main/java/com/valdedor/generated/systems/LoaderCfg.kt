package com.valdedor.generated.systems

import com.github.quillraven.fleks.InjectableConfiguration
import com.github.quillraven.fleks.SystemConfiguration

/**
 * Receiver of [FleksSystemLoader.loadSystems]. Fleks keeps only the last injectables/systems block of a
 * world configuration, so each injectables block runs at once (a system built after it can inject it) and
 * the systems blocks are kept, in order, for the world's systems block.
 */
class LoaderCfg(private val inj: InjectableConfiguration) {
    val systemBlocks = mutableListOf<SystemConfiguration.() -> Unit>()

    fun injectables(cfg: InjectableConfiguration.() -> Unit) = inj.cfg()

    fun systems(cfg: SystemConfiguration.() -> Unit) {
        systemBlocks += cfg
    }
}
