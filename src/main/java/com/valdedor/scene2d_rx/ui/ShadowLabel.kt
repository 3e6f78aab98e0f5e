/*
 * Draws a label's text twice, first as an offset shadow in shadowColor and then as the normal text
 * on top, over any style background drawn once beneath both.
 */
package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.ui.Label

open class ShadowLabel(title: String, style: Label.LabelStyle)
    : Label(title, style) {

    var shadowColor = Color.BLACK
    var shadowX = 4f
    /**
     * The defaults put the shadow 4 units right of and 4 below the text, since scene2d's y axis
     * grows upward.
     */
    var shadowY = -4f

    override fun draw(batch: Batch, parentAlpha: Float) {
        validate()

        // Work on a copy so the actor's own color is not tinted again on every frame
        val color = this.color.cpy()
        color.a *= parentAlpha
        if (style.background != null) {
            batch.setColor(color.r, color.g, color.b, color.a)
            style.background.draw(batch, x, y, width, height)
        }
        if (style.fontColor != null)
            color.mul(style.fontColor)

        // The actor is shifted so the glyph cache sits at x+shadowX, y+shadowY, then shifted back
        // before the real text is drawn.
        moveBy(shadowX, shadowY)
        bitmapFontCache.tint(shadowColor.cpy().mul(1f, 1f, 1f, parentAlpha))
        bitmapFontCache.setPosition(x, y)
        bitmapFontCache.draw(batch)
        moveBy(-shadowX, -shadowY)

        bitmapFontCache.tint(color)
        bitmapFontCache.setPosition(x, y)
        bitmapFontCache.draw(batch)

        batch.setColor(Color.WHITE)
    }
}
