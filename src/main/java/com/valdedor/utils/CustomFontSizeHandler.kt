package com.valdedor.utils

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.utils.IntMap

/**
 * Renders the TrueType font at fontPath into a BitmapFont per pixel size, on first request, and keeps it.
 */
class CustomFontSizeHandler(fontPath: String) : FontSizeHandler {

	private val generator by lazy { FreeTypeFontGenerator(Gdx.files.internal(fontPath)) }
	private val fonts = IntMap<BitmapFont>()

	override fun getSizedBitmapFont(size: Int): BitmapFont {
		fonts[size]?.let { return it }
		val font = generator.generateFont(FreeTypeFontGenerator.FreeTypeFontParameter().also {
			it.size = size
			it.minFilter = Texture.TextureFilter.Linear
			it.magFilter = Texture.TextureFilter.Linear
			// glyphs are made as texts need them: Cyrillic and Vietnamese are beyond the default characters
			it.incremental = true
		})
		fonts.put(size, font)
		return font
	}
}
