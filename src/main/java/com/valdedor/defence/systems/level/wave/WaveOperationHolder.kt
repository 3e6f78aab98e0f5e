/*
 * Base for wave containers that are both a list of operations and an operation, with builder
 * methods that append steps in call order. Wave plays the entries one by one, while
 * ParallelWaveOperation ticks them together. Spawn steps take their health scaling from the level
 * wave definition.
 */
package com.valdedor.defence.systems.level.wave

import com.valdedor.defence.gui.enemy.EnemyType
import com.valdedor.defence.systems.level.LevelWaveDefinition

abstract class WaveOperationHolder(val levelDefinition: LevelWaveDefinition) : ArrayList<WaveOperation>(), WaveOperation {

    fun waitForNextSpawn(milis: Long) {
        add(WaitWaveOperation(milis))
    }

    fun spawn(amount: Int, delay: Long, vararg types: EnemyType) {
        add(SpawnWaveOperation(levelDefinition.maxLiveScaling, amount, delay, *types))
    }

    fun parallel(definition: ParallelWaveOperation.() -> Unit) {
        add(ParallelWaveOperation(levelDefinition).apply(definition))
    }

    fun relativeWave(
        multiplicator: Int,
        subWaveTime: Long,
        vararg defs: RelativeWaveDef
    ) {
        (0 until multiplicator).forEach { _ ->
            parallel {
                // The wait fixes each block's length: for example, amount 5 over 10000 ms gives a
                // 2000 ms delay, so spawns come at about 0, 2, 4, 6 and 8 s, and the block ends at
                // 10 s.
                waitForNextSpawn(subWaveTime)
                defs.forEach { def ->
                    spawn(
                        def.amount,
                        subWaveTime / def.amount,
                        def.type
                    )
                }
            }
        }
    }

    fun swappingWave(
        amount: Int,
        spawnDelay: Long,
        waitBetweenSubWaves: Long = 8000L,
        iterations: Int = 4,
        firstType: EnemyType,
        secondType: EnemyType
    ) {
        (0..iterations).forEach { _ ->
            spawn(amount, spawnDelay, firstType)
            // The default iterations of 4 give five rounds over 0..iterations, each alternating
            // the two types with a wait after each spawn step.
            waitForNextSpawn(waitBetweenSubWaves)
            spawn(amount, spawnDelay, secondType)
            waitForNextSpawn(waitBetweenSubWaves)
        }
    }

    fun scalingWave(
        amount: Int,
        spawnDelay: Long,
        waitBetweenSubWaves: Long = 8000L,
        vararg types: EnemyType
    ) {
        // Amount 7 builds batches of 1, then 3, then 7, separated by waits; an amount of 1 or less
        // gives only the final step.
        if (amount > 1) {
            spawn(1, spawnDelay, *types)
            waitForNextSpawn(waitBetweenSubWaves)

            spawn(amount / 2, spawnDelay, *types)
            waitForNextSpawn(waitBetweenSubWaves)
        }

        spawn(amount, spawnDelay, *types)
    }
}
