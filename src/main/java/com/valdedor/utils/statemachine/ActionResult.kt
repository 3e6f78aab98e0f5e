package com.valdedor.utils.statemachine

/**
 * Given to an Edge action so it can fail its State.
 */
interface ActionResult {
    /**
     * [fail] the current [State].
     */
    fun fail()

    /**
     * [fail] the current [State] and stop further [Action]s
     * to wait for another [Event] caused by the [fail].
     */
    fun failAndExit()
}
