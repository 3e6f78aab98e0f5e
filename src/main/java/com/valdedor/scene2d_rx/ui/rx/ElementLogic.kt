/*
 * Per-element setup and per-frame logic, typed to one Actor subclass but reachable through untyped
 * Actor entry points.
 */
package com.valdedor.scene2d_rx.ui.rx

import com.badlogic.gdx.scenes.scene2d.Actor

interface ElementLogic<T : Actor> {
    fun initialize(element: T) {}
    fun processLogic(element: T, delta: Float)

    /**
     * Unchecked cast: passing the wrong Actor type fails only once the implementing override
     * receives it.
     */
    fun doInitialize(actor: Actor) {
        initialize(actor as T)
    }

    fun doProcessLogic(element: Actor, delta: Float) {
        processLogic(element as T, delta)
    }
}
