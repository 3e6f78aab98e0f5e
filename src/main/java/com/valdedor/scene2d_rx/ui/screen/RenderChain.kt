/*
 * Runs the registered interceptors as a chain around the stage draw. Each interceptor receives the
 * chain and continues it by calling doRender, and the stage is drawn only after the last one does
 * so.
 */
package com.valdedor.scene2d_rx.ui.screen

import com.badlogic.gdx.utils.Array
import com.valdedor.scene2d_rx.ui.RXStage

class RenderChain {

    val renderInterceptor = Array<RenderInterceptor>()

    private var delta: Float = 0f
    private var iterator: Iterator<RenderInterceptor>? = null

    fun render(delta: Float) {
        this.delta = delta
        iterator = renderInterceptor.iterator()
        with(iterator!!) {
            if (hasNext()) {
                next().interceptRender(delta, this@RenderChain)
            } else {
                doRender()
            }
        }
    }

    // Hands rendering to the next interceptor, or draws the stage once every interceptor has run.
    fun doRender() {
        // Calling doRender outside a render call, or after the stage has been drawn, fails here
        // because the iterator is null.
        requireNotNull(iterator) { "chain has not started from the render call" }
        with(iterator!!) {
            if (hasNext()) {
                next().interceptRender(delta, this@RenderChain)
            } else {
                iterator = null
                RXStage.draw()
            }
        }
    }

    fun resize(width: Int, height: Int) {
        renderInterceptor.forEach {
            it.onResize(width, height)
        }
    }

}
