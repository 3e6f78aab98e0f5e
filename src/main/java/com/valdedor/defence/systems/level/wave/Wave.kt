/*
 * Plays its operations one after another as a single level wave, with the init lambda filling the
 * list through the builder methods at construction. After start, onTick ticks only the current
 * operation, and when that one reports done it starts the next, which is first ticked on the
 * following frame. Once the last operation finishes, the wave keeps returning true.
 */
package com.valdedor.defence.systems.level.wave

import com.valdedor.defence.systems.level.LevelWaveDefinition

class Wave(
    levelDefinition: LevelWaveDefinition,
    val additionalSpace: Int, init: Wave.(Wave) -> Unit
) : WaveOperationHolder(levelDefinition) {

    init {
        init.invoke(this, this)
    }

    var operationIndex = 0
    var waveFinished = false

    override fun start() {
        waveFinished = false
        operationIndex = 0
        get(0).start()
    }

    override fun onTick(delta: Float): Boolean {
        if (waveFinished) {
            return true
        }
        val currentOperation = get(operationIndex)
        if (currentOperation.onTick(delta)) {
            operationIndex += 1

            if (operationIndex >= size) {
                waveFinished = true
                return true
            } else {
                get(operationIndex).start()
            }
        }
        return false
    }
}
