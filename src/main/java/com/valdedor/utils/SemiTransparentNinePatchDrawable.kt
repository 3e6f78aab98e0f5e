package com.valdedor.utils

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable

/**
 * A nine-patch drawable that flushes the batch before every draw.
 */
class SemiTransparentNinePatchDrawable(ninePatch: NinePatch? = null) : NinePatchDrawable(ninePatch) {

	override fun draw(batch: Batch, x: Float, y: Float, width: Float, height: Float) {
		// Flushing renders everything already queued in the batch first, so the patch is drawn in
		// its own later submission on top of it. Both draw overloads do the same.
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
