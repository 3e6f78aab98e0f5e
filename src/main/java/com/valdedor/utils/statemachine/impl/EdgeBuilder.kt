/*
 * Collects one edge's destination, transition action and enter and exit visitors through DSL
 * calls; build then looks up the destination in a state-to-node map to create an Edge.
 * transitionTo sets the destination and action together, while execute replaces only the action,
 * so the last call wins. Without either call the edge keeps a no-op action.
 */
package com.valdedor.utils.statemachine.impl

import com.valdedor.utils.statemachine.ActionResult
import com.valdedor.utils.statemachine.Edge
import com.valdedor.utils.statemachine.EdgeVisitor
import com.valdedor.utils.statemachine.Event
import com.valdedor.utils.statemachine.Node
import com.valdedor.utils.statemachine.State

@EdgeBuilderMarker
@InternalApi
class EdgeBuilder(
    var destination: State? = null
) {
    private var transitionAction: suspend (ActionResult, Event) -> Unit = { _, _ -> }
    private var enter: EdgeVisitor? = null
    private var exit: EdgeVisitor? = null

    fun transitionTo(
        id: State,
        action: suspend (ActionResult, Event) -> Unit = { _, _ -> }
    ) {
        destination = id
        transitionAction = action
    }

    fun execute(action: suspend (ActionResult, Event) -> Unit) {
        transitionAction = action
    }
    fun onEnter(action: (Pair<State, State>) -> Unit) {
        enter = EdgeVisitor(action)
    }
    fun onExit(action: (Pair<State, State>) -> Unit) {
        exit = EdgeVisitor(action)
    }

    internal fun build(from: Node, allNodes: Map<State, Node>): Edge {
        // Throws if no destination was set or if allNodes has no node for it.
        val to = allNodes[destination!!]!!
        val edge = Edge(from, to)
        enter?.apply { edge.onEnter = this }
        exit?.apply { edge.onExit = this }
        edge.action = transitionAction
        return edge
    }
}
