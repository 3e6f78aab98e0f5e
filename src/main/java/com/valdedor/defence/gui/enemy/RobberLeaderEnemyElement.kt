/*
 * Defines a robber leader enemy with its base stats, its look and its death sound. renderEnemy
 * builds a health bar div, shifted left on mobile, above a sprite div that is one tile wide and
 * 1.6 tiles tall. changeDirection only mirrors the sprite for Left and Right.
 */
package com.valdedor.defence.gui.enemy

import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.tilemap.Path
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.CustomNumberValidation
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.utils.Direction
import com.valdedor.utils.animation.AnimationPlayer
import com.valdedor.utils.animation.AnimationPlayerDrawable

class RobberLeaderEnemyElement @JvmOverloads constructor(
    path: Path? = null
) : EnemyElement(
    path, EnemyStats(
        0.5f, 50, 100.0
    )
) {
    var lifetime = 0f

    override fun Div.renderEnemy() {
        div {
            // Mobile css is applied through a pooled media object
            val pooledCss = Pools.obtain(CssMedia::class.java)
            // Unlike the getaway vehicle, this sets no bottom margin, only the left offset.
            pooledCss.mobile {
                marginLeft = PixelProperty(-120f).relativeTo(PixelProperty(1080f))
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            // The bar uses the same 72-of-1080 relative width as the getaway vehicle's bar.
            renderHealthBar(PixelProperty(72f).relativeTo(PixelProperty(1080f)))
        }

        div {
            applyTextureShaders()

            background = this@RobberLeaderEnemyElement.animationDrawable

            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = TileMapComponent.TILE_SIZE
                // The lambda reads TILE_SIZE each time it is invoked, so the height follows the
                // current tile size. For example, a 64-pixel tile gives a height of 102.4 pixels.
                height = CustomNumberValidation { TileMapComponent.TILE_SIZE.invoke() * 1.6f }
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            // Freed only after calculateProperty has read it, the same order the health bar div
            // uses.
            Pools.free(pooledCss)
        }
    }

    override fun createAnimationPlayerDrawable(): AnimationPlayerDrawable {
        val animationPlayer = AnimationPlayer("robber_leader/all.scml")

        return AnimationPlayerDrawable(animationPlayer, 1.7f)
    }

    override fun changeDirection(direction: Direction) {
        super.changeDirection(direction)

        // Only Left and Right change the horizontal flip, and the angle is never set here, so Up
        // and other directions keep the last facing.
        when (direction) {
            Direction.Left -> {
                animationDrawable.player.setXFlipped(true)
            }

            Direction.Right -> {
                animationDrawable.player.setXFlipped(false)
            }

            else -> {}
        }
    }

    override fun onDeath() {
        SoundSystem.playRandomSound(SoundSystem.SoundType.ROBBER_LEADER_DEATH, 0.5f)
    }
}
