package com.valdedor.utils

import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.valdedor.utils.assetmanager.AsyncAssetManager
import com.valdedor.utils.events.EventHandler

@Suppress("unused")
object Utils {
	/**
	 * Must be set through initAssetManager before it is read, or reading it throws.
	 */
	lateinit var assetManager: AsyncAssetManager
		private set
	/**
	 * Has no default, so it must be assigned from outside before use.
	 */
	lateinit var fontSizeHandler: FontSizeHandler
	val eventHandler = EventHandler()
	val defaultSkin = Skin()

	fun initAssetManager() {
		assetManager = AsyncAssetManager()
	}
}
