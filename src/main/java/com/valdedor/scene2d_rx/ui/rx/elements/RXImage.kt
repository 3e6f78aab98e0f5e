/*
 * A leaf element that draws one Drawable inside its margin box, given directly or looked up by
 * atlas name as a tiled, semi-transparent or plain drawable. Every reset leaves it non-touchable.
 * Drawing uses the rotated and scaled path when the drawable supports it, otherwise it only
 * stretches the size by the scale.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.utils.Utils

open class RXImage(var drawable: Drawable? = null) : RXActor() {

    override fun reset() {
        super.reset()
        touchable = Touchable.disabled
    }

    /**
     * The JVM name assignImage keeps this setter from clashing with setImage(Drawable?).
     */
    var image: Drawable?
        get() = drawable
        @JvmName("assignImage") set(value) = setImage(value)

    fun setImage(textureName: String?, isSemiTransparent: Boolean = false, tiled: Boolean = false) {
        // Cleared first, so a null name leaves no image.
        drawable = null

        if(textureName != null)
            drawable = if(tiled)
                TiledDrawable(Utils.assetManager.getAsyncAtlasRegion(textureName))
            else if(isSemiTransparent)
                SemiTransparentDrawable(Utils.assetManager.getAsyncAtlasRegion(textureName))
            else
                Utils.assetManager.getAsyncAtlasRegionDrawable(textureName)
    }

    fun setImage(drawable: Drawable?) {
        this.drawable = drawable
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        val initialX = x
        val initialY = y
        x += marginLeft
        y += marginBottom

        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)

        // A TransformDrawable gets origin, scale and rotation; any other drawable is only
        // stretched from x and y, e.g. width 40 at scaleX 2 is drawn 80 wide and any rotation is
        // ignored.
        if(drawable is TransformDrawable && (scaleX != 1f || scaleY != 1f || rotation != 0f)){
            (drawable as TransformDrawable).draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation)
        } else
            drawable?.draw(batch, x, y, width * scaleX, height * scaleY)

        // Restores the layout position after drawing with the margin offset.
        x = initialX
        y = initialY

    }
}
