/*
 * Percentage of the current screen height, read on each call: height 720 and pct 50 give 360.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

import com.badlogic.gdx.Gdx

class ViewportHeightProperty(var pct: Float) : NumberProperty {
    override fun invoke()= Gdx.graphics.height * (pct / 100)
}
