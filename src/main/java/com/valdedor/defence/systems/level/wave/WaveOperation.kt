/*
 * Contract for a wave step: start resets it, and onTick advances it by delta seconds and returns
 * true once done.
 */
package com.valdedor.defence.systems.level.wave

interface WaveOperation {
    fun start()
    fun onTick(delta: Float): Boolean
}
