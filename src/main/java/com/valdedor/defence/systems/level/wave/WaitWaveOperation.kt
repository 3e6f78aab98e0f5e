/*
 * Pauses a sequence by summing tick deltas in seconds and comparing them in milliseconds; a zero
 * wait finishes on the first tick.
 */
package com.valdedor.defence.systems.level.wave

class WaitWaveOperation(val waitMillis: Long) : WaveOperation {

    var currentWaitSeconds = 0f

    override fun start() {
        currentWaitSeconds = 0f
    }

    override fun onTick(delta: Float): Boolean {
        currentWaitSeconds += delta
        return currentWaitSeconds * 1000 >= waitMillis
    }
}
