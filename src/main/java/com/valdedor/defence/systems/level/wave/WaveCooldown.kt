/*
 * Holds the global pause before a wave: waitCooldown counts delta seconds toward a 60-second limit
 * and clears isOnCooldown when the limit is reached. skipCooldown clears the flag at once, and
 * reset restores the initial state for the next wait.
 */
package com.valdedor.defence.systems.level.wave

import com.valdedor.scene2d_rx.ui.rx.SafeState

object WaveCooldown {

    var collDown = 60f
    var elapsed = 0f
    val isOnCooldown = SafeState(true)

    fun reset() {
        collDown = 60f
        elapsed = 0f
        isOnCooldown.set(true)
    }

    fun skipCooldown() {
        isOnCooldown.set(false)
    }

    fun waitCooldown(delta: Float): Boolean {
        elapsed += delta
        if (!isOnCooldown.get()) {
            return true
        }

        if (elapsed >= collDown) {
            if (isOnCooldown.get()) {
                isOnCooldown.set(false)
            }
            return true
        }
        return false
    }
}
