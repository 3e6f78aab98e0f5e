/*
 * Lends a pooled Vector2 to the block and frees it afterwards, so the block must not keep it.
 */
package com.valdedor.utils

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Pools

inline fun vector2Context(block: (Vector2) -> Unit) {
    val vec = Pools.obtain(Vector2::class.java)
    block(vec)
    Pools.free(vec)
}
