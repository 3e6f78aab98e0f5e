/*
 * Draws the rest of the render chain into an offscreen framebuffer that has a depth buffer, then
 * passes the framebuffer's color texture to PostProcessingSystem for the final pass. Each frame
 * first compares the window size with the last size seen and rebuilds the framebuffer on any
 * change, so the offscreen image keeps the window's size.
 */
package com.valdedor

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.glutils.FrameBuffer
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.scene2d_rx.ui.screen.RenderChain
import com.valdedor.scene2d_rx.ui.screen.RenderInterceptor

class TPTRenderInterceptor : RenderInterceptor {
    private var frameBuffer = FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.width, Gdx.graphics.height, true)
    private var lastScreenWidth = 0
    private var lastScreenHeight = 0
    private var wasLastAFrameScreenChange = false

    override fun interceptRender(delta: Float, chain: RenderChain) {
        val screenWidth = Gdx.graphics.width
        val screenHeight = Gdx.graphics.height
        // lastScreenWidth and lastScreenHeight start at 0, so the first frame always rebuilds the
        // buffer once; wasLastAFrameScreenChange is only cleared here.
        if (screenWidth != lastScreenWidth || screenHeight != lastScreenHeight || wasLastAFrameScreenChange) {
            onResize(screenWidth, screenHeight)
            lastScreenWidth = screenWidth
            lastScreenHeight = screenHeight
            wasLastAFrameScreenChange = false
        }

        frameBuffer.begin()

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT or GL20.GL_DEPTH_BUFFER_BIT)
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST)
        Gdx.gl.glDepthMask(true)
        Gdx.gl.glDepthFunc(GL20.GL_LEQUAL)

        chain.doRender()
        frameBuffer.end()
        val tex = frameBuffer.colorBufferTexture
        // Clamping keeps samples taken at the texture edges from wrapping to the opposite side.
        tex.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge)

        PostProcessingSystem.applyPostProcessing(tex)
    }

    override fun onResize(width: Int, height: Int) {
        frameBuffer.dispose()
        PostProcessingSystem.onChangeResolution()
        frameBuffer = FrameBuffer(Pixmap.Format.RGBA8888, width, height, true)
    }
}
