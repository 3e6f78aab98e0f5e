package com.valdedor.utils.statemachine

/**
 * A decision made dynamically. [decide] gets called when [StateMachine] traverses the [Edge].
 */
interface Decision {
    /**
     * Decide where to go next in [StateMachine].
     */
    fun decide(state: State, trigger: Event): Event
}
