package com.valdedor.defence.gui.shop

import com.badlogic.gdx.Gdx

/**
 * 135 at height 1920, 67.5 at 960.
 */
internal val HUMP_SIZE: Float get() {
    var fraction = (Gdx.graphics.height / 1920f)
    // Zero height yields a tiny nonzero size.
    if (fraction == 0f) fraction = 1e-13f
    return (135 * fraction)
}
