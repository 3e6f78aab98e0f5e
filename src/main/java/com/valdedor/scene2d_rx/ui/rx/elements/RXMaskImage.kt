/*
 * Draws an image clipped by the alpha of a mask image. On each draw, both children are placed at
 * the margin-shifted origin plus their offsets. The mask's alpha, then that alpha multiplied by
 * the image's alpha, is written into the framebuffer's alpha channel alone. The image is then
 * drawn again, weighted by that destination alpha. Afterwards the usual source-alpha blend is
 * restored. When the flags are set, act keeps both children sized to this actor.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Image

open class RXMaskImage(
    val mask: Image,
    val image: Image
) : RXActor() {

    private var imageXOffset = 0f
    private var imageYOffset = 0f
    private var maskXOffset = 0f
    private var maskYOffset = 0f

    var sizeMaskToParent = true
    var sizeImageToParent = true

    constructor(
        mask: TextureRegion? = null,
        image: TextureRegion? = null
    ): this(Image(mask), Image(image))

    override fun act(delta: Float) {
        if(sizeMaskToParent) mask.setSize(super.getWidth(), super.getHeight())
        if(sizeImageToParent) image.setSize(super.getWidth(), super.getHeight())
        mask.act(delta)
        image.act(delta)
        super.act(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        val originX = this.x
        val originY = this.y
        this.x += this.marginLeft
        this.y += this.marginBottom

        val maskX = x + maskXOffset
        val maskY = y + maskYOffset
        mask.setPosition(maskX, maskY)

        val imageX = x + imageXOffset
        val imageY = y + imageYOffset
        image.setPosition(imageX, imageY)

        // Flushes pending sprites so earlier draws are not affected by the color mask and blend
        // changes that follow.
        batch.flush()

        // Write mask to frame buffer.
        drawMask(batch, parentAlpha)

        drawTexture(batch, parentAlpha)

        // Cleanup.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)

        this.x = originX
        this.y = originY

        super.draw(batch, parentAlpha)
    }

    private fun drawMask(batch: Batch, parentAlpha: Float) {
        // Disable blending to copy alpha.
        Gdx.gl.glColorMask(false, false, false, true)

        // With only alpha writable, ONE/ZERO overwrites the destination alpha with the mask's
        // alpha, whatever was there before.
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO)

        // Draw mask.
        mask.draw(batch, parentAlpha)

        // Copy image alpha modulated with mask's alpha.
        batch.setBlendFunction(GL20.GL_ZERO, GL20.GL_SRC_ALPHA)

        image.draw(batch, parentAlpha)
        batch.flush()
    }

    private fun drawTexture(batch: Batch, parentAlpha: Float) {
        // Draw only where alpha matches.
        Gdx.gl.glColorMask(true, true, true, true)

        // For translucency, add original fb to image modulated with inverted (dest) alpha.
        batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA)

        // Each pixel becomes image times destination alpha plus old color times its inverse, so
        // where the mask is transparent the framebuffer stays unchanged.
        image.draw(batch, parentAlpha)
        batch.flush()
    }
}
