/*
 * Adds tick deltas toward totalWaitingSeconds and sets isReadyState to true once, on the first
 * tick that reaches the target. leftWaiting clamps at zero, so 10 total and 12 elapsed gives 0.
 */
package com.valdedor.research.gui

import com.valdedor.scene2d_rx.ui.rx.SafeState

class ResearchTimer(val totalWaitingSeconds: Float) {
    var elapsed = 0f
    val isReadyState = SafeState(false)

    fun tick(delta: Float) {
        elapsed += delta
        if (isReady() && !isReadyState.get()) {
            isReadyState.set(true)
        }
    }

    fun isReady() = this.elapsed >= this.totalWaitingSeconds

    val leftWaiting get() = (totalWaitingSeconds - elapsed).let { if (it < 0) 0f else it }

    fun setReady() {
        this.elapsed = this.totalWaitingSeconds
    }
}
