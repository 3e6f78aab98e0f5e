package com.valdedor.utils

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture

/**
 * Makes a 1x1 texture filled with this color.
 */
fun Color.toTexture(): Texture {
	val pixmap = Pixmap(1, 1, Pixmap.Format.RGBA8888)
	pixmap.setColor(this)
	pixmap.fill()
	val texture = Texture(pixmap)
	// The pixmap can be freed here because the Texture has already uploaded its pixels. The caller
	// owns the returned texture and must dispose it.
	pixmap.dispose()
	return texture
}
