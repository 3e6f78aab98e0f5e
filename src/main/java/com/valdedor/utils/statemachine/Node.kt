package com.valdedor.utils.statemachine

/**
 * A [State] placed in a [Graph]; equal to every other [Node] of the same [State].
 */
data class Node(val id: State)
