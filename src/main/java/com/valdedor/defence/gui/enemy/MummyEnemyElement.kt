/*
 * Defines the mummy enemy as an EnemyElement that draws mummy/all.scml at 1.7f, adds no death
 * effect and mirrors the sprite when moving sideways. The layout has two rows: a health bar row
 * above a sprite row. Each row fills a pooled CssMedia with mobile rules, applies it, computes it,
 * then gives it back to the pool.
 */
package com.valdedor.defence.gui.enemy

import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.tilemap.Path
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.CustomNumberValidation
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.utils.Direction
import com.valdedor.utils.animation.AnimationPlayer
import com.valdedor.utils.animation.AnimationPlayerDrawable

class MummyEnemyElement(path: Path? = null) : EnemyElement(path, EnemyStats(1f, 15, 25.0)) {
	override fun createAnimationPlayerDrawable(): AnimationPlayerDrawable {
		val animation = AnimationPlayer("mummy/all.scml")
		return AnimationPlayerDrawable(animation, 1.7f)
	}

	override fun Div.renderEnemy() {
		val healthBarWidth = PixelProperty(72) relativeTo PixelProperty(1080)

		div {
			val pooledCss = Pools.obtain(CssMedia::class.java)
			pooledCss.mobile {
				marginLeft = PixelProperty(-120) relativeTo PixelProperty(1080)
			}
			cssMedia.setMedia(pooledCss)
			cssMedia.calculateProperty()
			// The CssMedia goes back to the pool only after calculateProperty has run, so the row
			// is computed before the object can be handed out again.
			Pools.free(pooledCss)

			renderHealthBar(healthBarWidth)
		}

		div {
			applyTextureShaders()

			background = animationDrawable

			val pooledCss = Pools.obtain(CssMedia::class.java)
			pooledCss.mobile {
				width = TileMapComponent.TILE_SIZE
				// The sprite box is one tile wide and 1.4 tiles high, so a tile size of 100 gives
				// a box 100 wide and 140 high.
				height = CustomNumberValidation { TileMapComponent.TILE_SIZE.invoke() * 1.4f }
			}
			cssMedia.setMedia(pooledCss)
			cssMedia.calculateProperty()
			Pools.free(pooledCss)
		}
	}

	override fun onDeath() { }

	override fun changeDirection(direction: Direction) {
		super.changeDirection(direction)

		// Only Left and Right change the mirror. Other directions keep whichever facing was set
		// last.
		when (direction) {
			Direction.Left -> animationDrawable.player.setXFlipped(true)
			Direction.Right -> animationDrawable.player.setXFlipped(false)
			else -> {}
		}
	}
}
