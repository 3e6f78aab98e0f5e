package com.valdedor.utils.statemachine

/**
 * These visitors are attached to [Edge]s and get executed when
 * - when the [Edge.from] [Node] is [EdgeVisitor.accept]ed
 * - when the [Edge.to] [Node] is [EdgeVisitor.accept]ed
 */
fun interface EdgeVisitor {
    /**
     * [EdgeVisitor] accepts the [Edge] like a guest.
     * The [Edge] itself is not aware of the [EdgeVisitor].
     */
    fun accept(edge: Pair<State, State>)
}
