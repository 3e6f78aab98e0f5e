/*
 * A projectile that homes in on one enemy. Each frame it moves toward the target's current
 * position at a fixed number of tiles per second. Once it is within a fifth of a tile, it deals
 * its damage and removes itself from the level's projectile list. The constructor block centres it
 * on the start point, sets the currency drawable and gives it a square size of 50 relative to
 * 1080.
 */
package com.valdedor.defence.gui.projectile

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.enemy.EnemyElement
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.utils.Utils

class BigRoleProjectileElement(val startX: Float, val startY: Float, val target: EnemyElement, val damage: Double) : ProjectileElement({

    setPosition(startX - width / 2f, startY - height / 2f)

    background = Utils.assetManager.getAsyncAtlasRegionDrawable("currency")

    val pooledCss = Pools.obtain(CssMedia::class.java)
    pooledCss.mobile {
        val size = relativeTo(PixelProperty(50), PixelProperty(1080))

        width = size

        height = size
    }
    cssMedia.setMedia(pooledCss)
    cssMedia.calculateProperty()
    Pools.free(pooledCss)
}) {

    var elapsed = 0f

    // Speed in tiles per second; act scales it by TILE_SIZE and delta.
    val projectileSpeed = 3f * 2f

    val interpolation: Interpolation = Interpolation.linear

    override fun act(delta: Float) {
        elapsed += delta

        // E.g. TILE_SIZE 100 and delta 0.016 give a step of 9.6 units this frame.
        val speed = projectileSpeed * TileMapComponent.TILE_SIZE() * delta

        val targetX = target.x
        // Aims at the target's x and its vertical centre.
        val targetY = target.getY(Align.center)

        // A pooled vector holding the offset from this projectile to the target; it is freed once
        // the move is done.
        val targetDirection = Pools.obtain(Vector2::class.java).set(targetX, targetY)
        targetDirection.sub(x, y)

        // hit
        if (targetDirection.len() <= TileMapComponent.TILE_SIZE() * 0.2f) {
            target.takeDamage(damage)

            LevelSystem.levelState.get()!!.tileMapModel.projectiles.removeValue(this)
        }

        // Normalising makes the step equal to speed at any distance. In libGDX a zero offset stays
        // zero, so the projectile does not move.
        targetDirection.nor()

        x += targetDirection.x * speed
        y += targetDirection.y * speed

        Pools.free(targetDirection)

        super.act(delta)
    }
}
