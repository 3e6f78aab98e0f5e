package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable

/**
 * Region twin of [com.valdedor.utils.SemiTransparentNinePatchDrawable]: each draw flushes the batch
 * first, so everything queued earlier is rendered before this semi-transparent region is blended on it
 * (the depth batcher draws per texture, out of order).
 */
class SemiTransparentDrawable(region: TextureRegion? = null) : TextureRegionDrawable(region) {

	override fun draw(batch: Batch, x: Float, y: Float, width: Float, height: Float) {
		batch.flush()
		super.draw(batch, x, y, width, height)
	}

	override fun draw(
		batch: Batch,
		x: Float,
		y: Float,
		originX: Float,
		originY: Float,
		width: Float,
		height: Float,
		scaleX: Float,
		scaleY: Float,
		rotation: Float
	) {
		batch.flush()
		super.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation)
	}
}
