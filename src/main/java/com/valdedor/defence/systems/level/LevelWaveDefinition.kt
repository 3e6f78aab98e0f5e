/*
 * Keeps a level's waves in call order; wave() wraps each space value and builder lambda in a Wave
 * that is given this definition.
 */
package com.valdedor.defence.systems.level

import com.valdedor.defence.systems.level.wave.Wave

open class LevelWaveDefinition(val maxLiveScaling: Double) {
    private val _waves = arrayListOf<Wave>()

    val waves: ArrayList<Wave> get() = _waves

    fun wave(additionalSpace: Int, createWaveFunction: Wave.(Wave) -> Unit) {
        _waves.add(Wave(this, additionalSpace, createWaveFunction))
    }
}
