/*
 * Percentage of the current screen width, recomputed on each call: width 1000 and pct 30 give 300.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

import com.badlogic.gdx.Gdx

class ViewportWidthProperty(var pct: Float) : NumberProperty {
    constructor(pct: Int) : this(pct.toFloat())

    override fun invoke() = Gdx.graphics.width * (pct / 100)
}
