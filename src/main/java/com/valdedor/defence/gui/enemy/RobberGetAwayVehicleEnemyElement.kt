/*
 * Defines a robber getaway vehicle enemy with its base stats, its look and its death sound.
 * renderEnemy builds two stacked divs: the first holds the health bar, shifted left and up on
 * mobile, and the second shows the animated sprite, one tile square, as its background.
 * changeDirection mirrors or rotates that sprite, and renderEnemy reads the same direction state
 * to shift the sprite sideways when it faces Up.
 */
package com.valdedor.defence.gui.enemy

import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.tilemap.Path
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.RelativeToWidthProperty
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.utils.Direction
import com.valdedor.utils.animation.AnimationPlayer
import com.valdedor.utils.animation.AnimationPlayerDrawable

class RobberGetAwayVehicleEnemyElement @JvmOverloads constructor(
    path: Path? = null
) : EnemyElement(
    path, EnemyStats(
        2.7f, 25, 3.0
    )
) {
    init {
        // Runs after the EnemyElement constructor, so this 3.0 replaces whatever health value the
        // base class set up.
        healthState.set(3.0)
    }

    override fun Div.renderEnemy() {
        // The bar is 72 pixels measured against a 1080-pixel reference width, so it scales with
        // the layout instead of staying a fixed size.
        val healthBarWidth: RelativeToWidthProperty = PixelProperty(72f).relativeTo(PixelProperty(1080f))
        div {
            // Mobile css is applied through a pooled media object
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                marginLeft = PixelProperty(-120f).relativeTo(PixelProperty(1080f))
                marginBottom = PixelProperty(10f).relativeTo(PixelProperty(1080f))
            }
            // The order setMedia, calculateProperty, then free matters: the values are computed
            // before the media object goes back to the pool, where another caller can reset it or
            // reuse it.
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            renderHealthBar(healthBarWidth)
        }

        div {
            applyTextureShaders()

            background = this@RobberGetAwayVehicleEnemyElement.animationDrawable

            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = TileMapComponent.TILE_SIZE
                height = TileMapComponent.TILE_SIZE
                // The 30-pixel shift applies only to Up, the direction in which changeDirection
                // turns the sprite 90 degrees. Left and Right get 0.
                marginLeft = if (currentDirectionState.bind(this@div) == Direction.Up) PixelProperty(30f) else PixelProperty(0f)
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
    }

    override fun createAnimationPlayerDrawable(): AnimationPlayerDrawable {
        val animationPlayer = AnimationPlayer("robber_get_away_vehicle/all.scml")

        return AnimationPlayerDrawable(animationPlayer, 0.4f)
    }

    override fun changeDirection(direction: Direction) {
        super.changeDirection(direction)

        // Left mirrors the sprite and Right unmirrors it, and both reset the angle to 0. Up
        // unmirrors the sprite and rotates it 90 degrees. Any other direction keeps the flip and
        // angle from the previous call.
        when (direction) {
            Direction.Left -> {
                animationDrawable.player.apply {
                    setXFlipped(true)
                    player.angle = 0f
                }
            }

            Direction.Right -> {
                animationDrawable.player.apply {
                    setXFlipped(false)
                    player.angle = 0f
                }
            }

            Direction.Up -> {
                animationDrawable.player.apply {
                    player.angle = 90f
                    setXFlipped(false)
                }
            }

            else -> {}
        }
    }

    override fun onDeath() {
        SoundSystem.playRandomSound(SoundSystem.SoundType.ROBBER_GET_AWAY_VEHICLE_DEATH, 0.5f)
    }
}
