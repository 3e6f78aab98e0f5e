/*
 * Converts coordinates between actor, stage and screen space. Each conversion borrows a pooled
 * Vector2, passes the converted x and y to a callback, then frees the vector. The file also walks
 * an actor's parent chain and resets its position and size.
 */
package com.valdedor.utils

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.utils.Pools

inline fun Actor.localToStageCoordinates(inputX: Float, inputY: Float, function: (Float, Float) -> Unit) {
    // The converted values are read out before the vector is freed, so the callback gets plain
    // floats and never holds the pooled object.
    val vector = Pools.obtain(Vector2::class.java).set(inputX, inputY)
    localToStageCoordinates(vector)
    function(vector.x, vector.y)
    Pools.free(vector)
}

inline fun Actor.stageToLocalCoordinates(inputX: Float, inputY: Float, function: (Float, Float) -> Unit) {
    val vector = Pools.obtain(Vector2::class.java).set(inputX, inputY)
    stageToLocalCoordinates(vector)
    function(vector.x, vector.y)
    Pools.free(vector)
}

inline fun Actor.screenToLocalCoordinates(inputX: Float, inputY: Float, function: (Float, Float) -> Unit) {
    val vector = Pools.obtain(Vector2::class.java).set(inputX, inputY)
    screenToLocalCoordinates(vector)
    function(vector.x, vector.y)
    Pools.free(vector)
}

/**
 * Walks upward from the immediate parent to the root, calling the function once per ancestor; an
 * actor with no parent triggers no call.
 */
fun Actor.forEachParents(function: (Group) -> Unit) {
    parent ?: return
    function(parent)
    parent.forEachParents(function)
}

/**
 * Only position and size are zeroed; scale, rotation and origin keep their values.
 */
fun Actor.resetValues() {
    x = 0F
    y = 0F
    width = 0F
    height = 0F
}
