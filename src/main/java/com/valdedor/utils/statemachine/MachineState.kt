package com.valdedor.utils.statemachine

/**
 * [State]s the [Graph] reports by itself.
 */
sealed class MachineState : State {
    /**
     * Reported while the [Graph] traverses the [Edge] from [from] to [to].
     */
    data class CompoundState(val from: State, val to: State) : MachineState()
}
