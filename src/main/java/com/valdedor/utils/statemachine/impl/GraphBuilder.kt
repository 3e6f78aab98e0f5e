/*
 * Builds a Graph in two passes: each declared state first becomes a node, then each StateBuilder
 * is built against the complete node map. The Graph.add extensions append nodes or edges directly.
 */
package com.valdedor.utils.statemachine.impl

import com.valdedor.utils.statemachine.Edge
import com.valdedor.utils.statemachine.Graph
import com.valdedor.utils.statemachine.Node
import com.valdedor.utils.statemachine.State

/**
 * Collects the [initialState] and the [state]s of a [Graph].
 */
@GraphBuilderMarker
@InternalApi
class GraphBuilder {
    private var initial: State? = null
    private val states = mutableListOf<StateBuilder>()

    fun initialState(state: State) {
        initial = state
    }

    fun state(state: State, init: StateBuilder.() -> Unit) {
        states.add(StateBuilder(state).apply(init))
    }

    internal fun build(): Graph {
        // Throws NullPointerException if initialState was never called.
        val graph = Graph(initial!!)
        states.forEach { graph.add(it.state) }
        // Every declared state is a node by now, so the map also covers states declared after the
        // one being built.
        val allNodes = graph.nodes.associateBy { it.id }
        states.forEach { it.build(graph, allNodes) }
        return graph
    }
}

fun Graph.add(state: State) {
    nodes.add(Node(state))
}

fun Graph.add(node: Node) {
    nodes.add(node)
}

fun Graph.add(edge: Pair<State, State>) {
    // Wraps each State in a new Node instead of reusing the graph's existing nodes.
    edges.add(Edge(Node(edge.first), Node(edge.second)))
}

fun Graph.add(edge: Edge) {
    edges.add(edge)
}
