/*
 * Wraps a value whose every assignment tells the shared document through changeState and then
 * calls each added listener in order; only an equal BigInteger or String being reassigned skips
 * this, so other equal values still notify.
 */
package com.valdedor.scene2d_rx.ui.rx

import com.valdedor.scene2d_rx.ui.document
import java.math.BigInteger
import kotlin.properties.Delegates

abstract class State<T>(initValue: T? = null) {
    var reInit = true
    private val listenerList = com.badlogic.gdx.utils.Array<(T) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    internal var value: T by Delegates.observable(initValue as T) { _, oldValue, newValue ->
        // Unchanged BigInteger or String values do not notify
        if (!(oldValue is BigInteger && oldValue == newValue)
                && !(oldValue is String && oldValue == newValue)
        ) {
            // The document hears of the change before any listener does.
            document.changeState(this)
            listenerList.forEach { it(newValue) }
        }
    }

    fun getValue(): T? = value

    @Suppress("UNCHECKED_CAST")
    fun setValue(v: T?) {
        value = v as T
    }

    fun addListener(listener: (T) -> Unit) {
        listenerList.add(listener)
    }
}
