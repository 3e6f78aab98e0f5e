/*
 * Defines an enemy that, on each frame while it is targetable, gives a speed-up effect to every
 * other enemy within one and a half tiles, tagging the effect with itself so each enemy gets at
 * most one from this drummer. It draws two divs: a health bar shifted left under mobile rules, and
 * an animated sprite one tile wide and high. Turning left or right mirrors the sprite.
 */
package com.valdedor.defence.gui.enemy

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.enemy.effects.EnemySpeedUpEffect
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.tilemap.Path
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.utils.Direction
import com.valdedor.utils.animation.AnimationPlayer
import com.valdedor.utils.animation.AnimationPlayerDrawable

/**
 * By EnemyStats' parameter order, the stats are speed 0.75, 10 damage to treasure and 30 max
 * health.
 */
class DrummerEnemyElement(path: Path? = null) : EnemyElement(path, EnemyStats(.75f, 10, 30.0)) {

    override fun createAnimationPlayerDrawable(): AnimationPlayerDrawable {
        val animationPlayer = AnimationPlayer("drummer/all.scml")
        return AnimationPlayerDrawable(animationPlayer, 1.5f)
    }

    override fun Div.renderEnemy() {
        val healthBarWidth = PixelProperty(72) relativeTo PixelProperty(1080)

        div {
            // The pooled CssMedia is filled with mobile rules, passed to setMedia, computed by
            // calculateProperty and only then freed; the sprite div below repeats the same
            // sequence.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                marginLeft = PixelProperty(-120) relativeTo PixelProperty(1080)
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            renderHealthBar(healthBarWidth)
        }

        div {
            // The sprite uses the shared animation drawable as its background.
            applyTextureShaders()
            background = animationDrawable
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = TileMapComponent.TILE_SIZE
                height = TileMapComponent.TILE_SIZE
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
    }

    override fun act(delta: Float) {
        super.act(delta)
        // A drummer that cannot be targeted boosts no one.
        if (!isTargetable()) {
            return
        }

        // With no level loaded there is no enemy list to scan.
        val levelModel = LevelSystem.levelState.get()
        if (levelModel == null) {
            return
        }

        val list = levelModel.tileMapModel.enemyElements.list.keys
        // For example, a TILE_SIZE() of 64 gives a range of 96.
        val range: Float = TileMapComponent.TILE_SIZE() * 1.5f

        // Speed up every other enemy within range that this drummer has not boosted yet
        for (enemy in list) {
            if (enemy == this) {
                continue
            }
            // The scratch vector is reset to this drummer's position for each enemy, because sub
            // changes it in place.
            distanceVector.set(x, y)
            distanceVector.sub(enemy.x, enemy.y)

            val distance = distanceVector.len()
            // The check is keyed to this drummer, so an enemy gets one boost from it, while boosts
            // from other drummers can stack.
            if (distance <= range && !enemy.effectManager.hasEffect(EnemySpeedUpEffect::class, this)) {
                val effect = EnemySpeedUpEffect(1.2f, 0.6f, this)
                enemy.effectManager.addEffect(effect)
            }
        }
    }

    override fun changeDirection(direction: Direction) {
        super.changeDirection(direction)
        when (direction) {
            // Up and down leave the flip as it was, so the sprite keeps its last facing.
            Direction.Left -> animationDrawable.player.setXFlipped(true)
            Direction.Right -> animationDrawable.player.setXFlipped(false)
            else -> Unit
        }
    }

    /**
     * One reused vector avoids allocating a new one for each enemy on each frame.
     */
    private val distanceVector = Vector2()

}
