package com.valdedor.scene2d_rx.ui.rx

/**
 * SafeState<T> holds a value of type T and is guaranteed to be not null
 */
class SafeState<T : Any>(initValue: T) : State<T>(initValue) {

    fun set(value: T) {
        super.setValue(value)
    }

    fun get(): T = super.getValue()!!

    /**
     * Returns this state, so a state property named isX can be read as isX().
     */
    operator fun invoke(): SafeState<T> = this

    /**
     * Reads the value twice. If function sets a new value, that new value is returned.
     */
    fun get(function: (T) -> Unit): T {
        function(get())
        return get()
    }

    /**
     * Adds this state to the context's bound states at most once.
     */
    fun bind(context: StateInterface): T {
        if (!context.boundStates.contains(this)) {
            context.boundStates.add(this)
        }
        return super.getValue()!!
    }

    fun bind(context: StateInterface, function: (T) -> Unit): T {
        val value: T = bind(context)
        function(value)
        return value
    }
}
