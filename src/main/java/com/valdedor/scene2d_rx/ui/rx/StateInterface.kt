/*
 * Owners record the States they read through bind, and changeState calls reInit only for a bound
 * State whose reInit flag is set, returning whether that State was bound.
 */
package com.valdedor.scene2d_rx.ui.rx

interface StateInterface {

    val boundStates: MutableList<State<*>>

    fun reInit()

    fun changeState(state: State<*>): Boolean {
        if (boundStates.contains(state)) {
            if (state.reInit) {
                reInit()
            }
            return true
        }
        return false
    }

    fun <T> State<T>.bind(): T {
        if (!boundStates.contains(this))
            boundStates.add(this)

        return this.value
    }
}
