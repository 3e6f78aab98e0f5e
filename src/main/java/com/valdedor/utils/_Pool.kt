/*
 * Builds a libGDX Pool whose newObject calls the given factory, defaulting to capacity 16 and an
 * effectively unbounded max.
 */
package com.valdedor.utils

import com.badlogic.gdx.utils.Pool

inline fun <T> pool(
        initialCapacity: Int = 16,
        max: Int = Int.MAX_VALUE,
        crossinline block: () -> T
): Pool<T> = object : Pool<T>(initialCapacity, max) {

    override fun newObject(): T = block()

}
