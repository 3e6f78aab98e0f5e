package com.valdedor.defence.systems.level.wave

import com.valdedor.defence.systems.level.LevelWaveDefinition

class ParallelWaveOperation(levelDefinition: LevelWaveDefinition) : WaveOperationHolder(levelDefinition) {

    /**
     * All children start together; an empty holder reports finished on its first tick.
     */
    override fun start() {
        forEach { it.start() }
    }

    // Every operation is ticked each frame; finished only once all of them are finished.
    override fun onTick(delta: Float): Boolean {
        var finished = true
        forEach {
            if (!it.onTick(delta)) {
                finished = false
            }
        }
        return finished
    }
}
