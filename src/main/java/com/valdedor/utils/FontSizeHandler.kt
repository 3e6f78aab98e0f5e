/*
 * Supplies a bitmap font for a requested size.
 */
package com.valdedor.utils

import com.badlogic.gdx.graphics.g2d.BitmapFont

interface FontSizeHandler {
	fun getSizedBitmapFont(size: Int): BitmapFont
}
