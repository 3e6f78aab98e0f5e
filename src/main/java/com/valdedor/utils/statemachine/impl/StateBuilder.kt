/*
 * Gathers through the builder DSL what leaves one state, then writes it into a Graph in build:
 * each (state, allowed state) pair goes to graph.add, and each event's edge is stored under the
 * state and that event.
 */
package com.valdedor.utils.statemachine.impl

import com.valdedor.utils.statemachine.Event
import com.valdedor.utils.statemachine.Graph
import com.valdedor.utils.statemachine.Node
import com.valdedor.utils.statemachine.State

/**
 * Declares what leaves [state]: the allowed states and the edges of [Event]s.
 */
@StateBuilderMarker
@InternalApi
class StateBuilder(val state: State) {
    private val allowed = mutableListOf<State>()
    private val events = mutableMapOf<Event, EdgeBuilder>()

    fun allows(vararg states: State) {
        allowed.addAll(states)
    }

    fun on(event: Event, init: EdgeBuilder.() -> Unit) {
        // A second on() for the same event replaces the earlier edge builder, so only the last
        // declaration takes effect.
        events[event] = EdgeBuilder().apply(init)
    }

    internal fun build(graph: Graph, allNodes: Map<State, Node>) {
        allowed.forEach { graph.add(state to it) }
        events.forEach { (event, edge) -> graph.eventEdges[state to event] = edge.build(allNodes[state]!!, allNodes) }
    }
}
