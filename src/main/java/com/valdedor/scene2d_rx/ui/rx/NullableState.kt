/*
 * A State whose value may be null; getIfNotNull skips the callback on null, and bind registers the
 * state with a StateInterface before returning its value.
 */
package com.valdedor.scene2d_rx.ui.rx

/**
 * NullableState<T> holds a value of either type T or `null`
 */
open class NullableState<T>(initValue: T? = null) : State<T>(initValue) {
    fun set(value: T?) {
        setValue(value)
    }

    fun get(): T? = getValue()

    fun getIfNotNull(function: (T) -> Unit) {
        val value = get()
        if (value != null) function(value)
    }


    /**
     * The contains check keeps repeated binds from adding duplicate entries to boundStates.
     */
    fun bind(context: StateInterface): T? {
        if (!context.boundStates.contains(this)) {
            context.boundStates.add(this)
        }
        return getValue()
    }

    fun bindAndGetIfNotNull(context: StateInterface, function: (T) -> Unit) {
        val value = bind(context)
        if (value != null) function(value)
    }
}
