/*
 * Spawns enemies in timed batches during a wave. Each batch creates one enemy of every listed
 * type, scales its maximum health and fills its health to match, then adds it to the current
 * level's enemy collection. start must precede ticking, and onTick reports completion only after
 * the set number of batches.
 */
package com.valdedor.defence.systems.level.wave

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelSystem

class SpawnWaveOperation(
    val maxLifeScaling: Double,
    val amount: Int,
    val delay: Long,
    vararg val types: EnemyType
) : WaveOperation {

    /**
     * Milliseconds since the last batch; delta arrives in seconds and is scaled by 1000.
     */
    var elapsed = 0.0
    /**
     * Counts batches, not enemies: amount 3 with two types yields six enemies.
     */
    var spawned = 0

    // Elapsed starts at the delay so the first spawn happens on the first tick.
    override fun start() {
        elapsed = delay.toDouble()
        spawned = 0
    }

    override fun onTick(delta: Float): Boolean {
        // Completion is reported on the tick after the last batch, not on the batch tick itself.
        if (spawned == amount) {
            return true
        }
        elapsed += delta * 1000.0

        if (elapsed >= delay) {
            elapsed = 0.0
            spawned++
            types.forEach { type ->
                type.createElementFunction.invoke().also {
                    it.defaultStats.maxHealth *= maxLifeScaling
                    it.healthState.set(it.defaultStats.maxHealth)
                }.also { LevelSystem.levelState.get()!!.tileMapModel.enemyElements.addValue(it) }
            }
        }
        return false
    }
}
