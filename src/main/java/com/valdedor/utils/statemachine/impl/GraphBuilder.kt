package com.valdedor.utils.statemachine.impl

import com.valdedor.utils.statemachine.Edge
import com.valdedor.utils.statemachine.Graph
import com.valdedor.utils.statemachine.Node
import com.valdedor.utils.statemachine.State

fun Graph.add(state: State) {
    nodes.add(Node(state))
}

fun Graph.add(node: Node) {
    nodes.add(node)
}

/**
 * Builds new Node objects for both ends, not the ones already held in nodes.
 */
fun Graph.add(edge: Pair<State, State>) {
    edges.add(Edge(Node(edge.first), Node(edge.second)))
}

fun Graph.add(edge: Edge) {
    edges.add(edge)
}
