package com.valdedor.utils.statemachine

import com.valdedor.utils.statemachine.impl.ActionResultCaptor
import com.valdedor.utils.statemachine.impl.GraphBuilder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Builds a [Graph] that starts in the [GraphBuilder.initialState].
 */
fun graph(init: GraphBuilder.() -> Unit): Graph = GraphBuilder().apply(init).build()

/**
 * A state machine: [nodes] joined by the allowed [edges] (taken by [transitionTo]) and by the
 * edges of [Event]s (taken by [consume]).
 */
class Graph(val initialState: State) {
    val nodes = mutableListOf<Node>()
    val edges = mutableListOf<Edge>()
    internal val eventEdges = mutableMapOf<Pair<State, Event>, Edge>()

    /** Valid before [start]: it holds the initial state from the beginning. */
    var currentState = Node(initialState)
        private set

    // Keeps the latest change for late collectors; emitting never waits on a collector.
    private val stateChanges = MutableSharedFlow<Node>(1, 64, BufferOverflow.DROP_OLDEST)

    /**
     * Every entered [Node], and a [MachineState.CompoundState] before the target of a transition.
     */
    fun observeStateChanges(): Flow<Node> = stateChanges

    suspend fun start() {
        currentState = Node(initialState)
        stateChanges.emit(currentState)
    }

    /** Takes the edge declared by `on(event)` for the current state; otherwise nothing happens. */
    suspend fun consume(event: Event) {
        eventEdges[currentState.id to event]?.let { traverse(it, event) }
    }

    /** Moves to [state] if the current state allows it; otherwise nothing happens. */
    suspend fun transitionTo(state: State) {
        edges.find { it.from == currentState && it.to.id == state }?.let { traverse(it, null) }
    }

    private suspend fun traverse(edge: Edge, event: Event?) {
        val states = edge.from.id to edge.to.id
        edge.onEnter.accept(states)
        val result = ActionResultCaptor()
        if (event != null) edge.action(result, event)
        if (!result.success) return
        stateChanges.emit(Node(MachineState.CompoundState(states.first, states.second)))
        currentState = edge.to
        stateChanges.emit(currentState)
        edge.onExit.accept(states)
    }
}
