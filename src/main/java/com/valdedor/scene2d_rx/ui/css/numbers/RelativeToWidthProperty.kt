/*
 * Scales a pixel value by screen width over a reference width, read on every call: screen 1280,
 * relativeTo 640, pixel 10 gives factor 2 and 20.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

import com.badlogic.gdx.Gdx

class RelativeToWidthProperty(
        val pixel: PixelProperty,
        val relativeTo: PixelProperty
) : NumberProperty {
    override fun invoke(): Float {
        var viewportToDesignedFactor = Gdx.graphics.width / relativeTo.invoke()
        // The factor is 0 when the screen width reads 0.
        if (viewportToDesignedFactor == 0f) {
            viewportToDesignedFactor = 0.0000000000001f //avoid a zero factor
        }
        return pixel.invoke() * viewportToDesignedFactor
    }
}
