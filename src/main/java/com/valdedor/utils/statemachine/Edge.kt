package com.valdedor.utils.statemachine

/**
 * An edge connects [State]s with an [Event].
 */
data class Edge(val from: Node, val to: Node) {
    /**
     * Wraps both States in new Nodes. Data-class equality uses only from and to, never the
     * visitors or action.
     */
    constructor(edge: Pair<State, State>) : this(Node(edge.first), Node(edge.second))

    /**
     * [EdgeVisitor] that is executed (from the coroutine that executes the Action),
     * when the [from]-[Node] is entered.
     */
    var onEnter: EdgeVisitor =
        EdgeVisitor { }

    /**
     * [EdgeVisitor] that is executed (from the coroutine that executes the Action),
     * when the [to]-[Node] is exited.
     */
    var onExit: EdgeVisitor =
        EdgeVisitor { }

    /**
     * Contains actions which can be processed sequentially
     */
    var action: suspend (ActionResult, Event) -> Unit = { _, _ -> }
}
