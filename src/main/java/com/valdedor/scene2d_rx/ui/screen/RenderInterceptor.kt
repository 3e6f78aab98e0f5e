/*
 * Hook into RenderChain; interceptRender must call chain.doRender so that drawing continues.
 */
package com.valdedor.scene2d_rx.ui.screen

interface RenderInterceptor {

    fun onResize(width: Int, height: Int)

    fun interceptRender(delta: Float, chain: RenderChain)

}
