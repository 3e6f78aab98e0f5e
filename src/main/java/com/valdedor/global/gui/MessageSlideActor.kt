/*
 * Shows a notification band that grows to the label's preferred height while the label slides in
 * from the right, holds for the given seconds, then shrinks as the label slides off to the left.
 * displayText resets the timers and starts a run; act advances the timers each frame and passes
 * them to open and close.
 */
package com.valdedor.global.gui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.DefaultUI
import com.valdedor.utils.Utils

/**
 * This actor can display a temporary message to the player.
 * It works like a short notification.
 */
class MessageSlideActor: Group() {
	private var targetHeight: Float = 0f
	var isOpen: Boolean = false
		private set
	private var pauseUntilClose: Float = 0f
	private val animationTime: Float = 2f
	private var elapsedOpen: Float = 0f
	private var elapsedClose: Float = 0f
	private var elapsedUntilClose: Float = 0f

	val textureRegion: TextureRegion = Utils.assetManager.getAsyncAtlasRegion("messagesliderbackground")

	val label: Label = DefaultUI.getLabel(30)

	init {
		super.setX(0f)
		super.setY(Gdx.graphics.height / 1.5f)

		label.x = Gdx.graphics.width.toFloat()
		label.setAlignment(Align.center)

		addActor(label)

		super.setWidth(Gdx.graphics.width.toFloat())
		super.setHeight(0f)
	}

	override fun act(delta: Float) {
		if(isOpen) {
			// animationTime scales delta, so opening takes 0.5 s; a delta of 0.1 adds 0.2.
			elapsedOpen += animationTime * delta

			if(elapsedOpen >= 1f) {
				elapsedOpen = 1f

				elapsedUntilClose += delta

				if(elapsedUntilClose < pauseUntilClose) return

				// At 1.5 per second, closing takes about 0.67 s once the hold time has passed.
				elapsedClose += 1.5f*delta

				if(elapsedClose >= 1f) {
					elapsedClose = 1f
				}
			}

			open(elapsedOpen)

			// close runs after open in the same frame, so its height and label position replace
			// open's final values.
			if(elapsedClose > 0f) {
				close(elapsedClose)
			}
		}

		super.act(delta)
	}

	fun open(elapsed: Float) {
		val targetHeightInterpolator = Interpolation.circleOut
		val targetWidthInterpolator = Interpolation.smooth2

		height = targetHeightInterpolator.apply(0f, targetHeight, elapsed)

		// The label starts at twice the band width and reaches x 0 when elapsed is 1.
		label.x = targetWidthInterpolator.apply(super.getWidth()*2, 0f, elapsed)
	}

	fun close(elapsed: Float) {
		val targetHeightInterpolator = Interpolation.circleOut
		val targetWidthInterpolator = Interpolation.exp10In

		height = targetHeightInterpolator.apply(targetHeight, 0f, elapsed)

		label.x = targetWidthInterpolator.apply(0f, -Gdx.graphics.width.toFloat(), elapsedClose)
	}


	fun displayText(text: String, seconds: Float) {
		validateSize()

		this.pauseUntilClose = seconds
		elapsedOpen = 0f
		elapsedClose = 0f
		elapsedUntilClose = 0f

		super.setHeight(0f)

		label.setText(text)
		// The band's open height comes from the label's preferred height for the new text.
		targetHeight = label.prefHeight
		isOpen = true
	}

	private fun validateSize() {
		super.setWidth(Gdx.graphics.width.toFloat())
	}

	override fun draw(batch: Batch, parentAlpha: Float) {
		// The background is centered on y, reaching height/2 above and below it.
		batch.draw(textureRegion, x, y - (height/2f), width, height)

		super.draw(batch, parentAlpha)
	}
}
