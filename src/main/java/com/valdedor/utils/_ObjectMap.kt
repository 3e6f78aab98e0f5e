/*
 * Runs the function only when the key maps to a non-null value.
 */
package com.valdedor.utils

import com.badlogic.gdx.utils.ObjectMap

inline operator fun <T, A> ObjectMap<T, A>.get(key: T, function: (A) -> Unit) {
    this[key]?.let(function)
}
