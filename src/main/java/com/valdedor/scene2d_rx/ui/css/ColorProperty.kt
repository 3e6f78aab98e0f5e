package com.valdedor.scene2d_rx.ui.css

import com.badlogic.gdx.graphics.Color

/**
 * A color value of the CSS, e.g. fontColor.
 */
class ColorProperty(val color: Color) : Property
