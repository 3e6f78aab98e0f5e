package com.valdedor.defence

import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.valdedor.defence.systems.level.wave.ParallelWaveOperation
import com.valdedor.defence.systems.level.wave.SpawnWaveOperation
import com.valdedor.defence.systems.level.wave.WaitWaveOperation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A wave's operations over time, as WaveSystem ticks them (no enemy types, so nothing is drawn). */
class WaveTest {

    @Test
    fun operationsRunInTurnAndParallelBlocksTogether() {
        val level = object : LevelWaveDefinition(1.0) {
            init {
                wave(1) { wave -> wave.spawn(2, 150) }
                wave(2) {
                    spawn(2, 150)
                    waitForNextSpawn(250)
                    parallel {
                        waitForNextSpawn(350)
                        spawn(2, 100)
                    }
                }
            }
        }
        assertEquals(listOf(1, 2), level.waves.map { it.additionalSpace })
        val wave = level.waves[1]
        wave.start()

        // 100 ms ticks: the spawns come at ticks 1 and 3 and the spawn ends at 4, the wait at 7;
        // the parallel block's spawn ends at 10 but its wait only at 11.
        val spawn = wave[0] as SpawnWaveOperation
        val parallel = wave[2] as ParallelWaveOperation
        wave.onTick(0.1f)
        assertEquals(1, spawn.spawned)
        repeat(6) { assertFalse(wave.onTick(0.1f)) }
        assertEquals(2, spawn.spawned)
        assertEquals(2, wave.operationIndex)

        assertFalse(wave.onTick(0.1f))
        assertEquals(1, (parallel[1] as SpawnWaveOperation).spawned)
        assertTrue((parallel[0] as WaitWaveOperation).currentWaitSeconds > 0f)
        repeat(2) { assertFalse(wave.onTick(0.1f)) }
        assertTrue(wave.onTick(0.1f))
        assertTrue(wave.waveFinished)
    }
}
