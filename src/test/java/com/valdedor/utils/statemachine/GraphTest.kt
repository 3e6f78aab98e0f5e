package com.valdedor.utils.statemachine

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The state machine as NetworkSystem and the shop components build and drive it. */
class GraphTest {
    private enum class S : State { A, B, C }
    private enum class E : Event { Go, Stuck, Unknown }

    private fun machine() = graph {
        initialState(S.A)
        state(S.A) {
            allows(S.B)
            on(E.Go) { transitionTo(S.C) }
            on(E.Stuck) { transitionTo(S.B) { result, _ -> result.fail() } }
        }
        state(S.B) { allows(S.A) }
        state(S.C) { }
    }

    @Test
    fun transitionsOnlyAlongAllowedEdges() = runBlocking {
        val g = machine()
        g.transitionTo(S.C) // not allowed from A (only an event edge leads there)
        assertEquals(S.A, g.currentState.id)
        g.transitionTo(S.B) // works without start(), as NetworkSystem uses it
        assertEquals(S.B, g.currentState.id)
        g.transitionTo(S.C)
        assertEquals(S.B, g.currentState.id)
    }

    @Test
    fun consumeFollowsTheEventEdgeOfTheCurrentState() = runBlocking {
        val g = machine()
        g.start()
        g.consume(E.Unknown)
        g.consume(E.Stuck) // its action fails: stays
        assertEquals(S.A, g.currentState.id)
        g.consume(E.Go)
        assertEquals(S.C, g.currentState.id)
        g.consume(E.Go) // C has no edge for Go
        assertEquals(S.C, g.currentState.id)
    }

    @Test(timeout = 5000) // a lost change would leave the observer waiting
    fun reportsEachChangeToALateObserver() = runBlocking {
        val g = machine()
        g.transitionTo(S.B) // nobody collects yet: must not wait
        val changes = async(start = CoroutineStart.UNDISPATCHED) {
            g.observeStateChanges().take(3).map { it.id }.toList()
        }
        g.transitionTo(S.A)
        assertEquals(listOf(S.B, MachineState.CompoundState(S.B, S.A), S.A), changes.await())
    }
}
