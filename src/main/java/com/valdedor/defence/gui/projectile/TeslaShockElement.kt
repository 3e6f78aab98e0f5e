/*
 * Draws a lightning bolt from a fixed start point to a moving enemy. The constructor block picks a
 * random bolt sprite and aims and sizes the element once. act repeats the aiming on every frame so
 * the bolt follows the target. Once more than 0.06 seconds have passed, act damages the target and
 * removes the element from the level's projectile list.
 */
package com.valdedor.defence.gui.projectile

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.enemy.EnemyElement
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.utils.Utils

class TeslaShockElement (
        val startX: Float,
        val startY: Float,
        val target: EnemyElement,
        val damage: Double)
    : ProjectileElement({

    this.setPosition(
            startX - this.getWidth() / 2f,
            startY - this.getHeight() / 2f
    )

    // pick one of the lightning sprites at random
    val poss = (Math.random() * 11).toInt()

    /**
     * Math.random() is in [0, 1), so poss ranges from 0 to 10 and the else branch is never
     * reached; for example, 0.47 * 11 = 5.17 gives 5, which selects "blitz6".
     */
    val drawable = when(poss)
    {
        0 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz1")
        1 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz2")
        2 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz3")
        3 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz4")
        4 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz5")
        5 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz6")
        6 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz7")
        7 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz8")
        8 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz9")
        9 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz10")
        10 -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz11")
        else -> Utils.assetManager.getAsyncAtlasRegionDrawable("blitz5")
    }

    this.background = drawable


    /**
     * The vector from the start point to the target gives both the bolt's direction and its
     * length.
     */
    val diffVec = Vector2(target.x, target.y)
    diffVec.sub(startX, startY)

    /**
     * angleDeg is measured from the positive x axis, so subtracting 90 turns the element's
     * vertical axis toward the target; a target straight above gives 90 - 90 = 0.
     */
    this.setRotation(diffVec.angleDeg()-90)

    /**
     * The width is 50 units against a 1080 reference, and the height is the raw distance to the
     * target, so the sprite stretches end to end.
     */
    val pooledCss = Pools.obtain(CssMedia::class.java)
    pooledCss.mobile {
        setWidth(PixelProperty(50).relativeTo(PixelProperty(1080)))
        val len = diffVec.len()
        setHeight(PixelProperty(len))
    }
    cssMedia.setMedia(pooledCss)
    cssMedia.calculateProperty()
    Pools.free(pooledCss)
})
{
    var elapsed = 0f
    // The start point stays fixed while the target may move, so the angle and the length are
    // recomputed on every frame.
    override fun act(delta: Float) {
        val diffVec = Vector2(target.x, target.y)
        diffVec.sub(startX, startY)

        rotation = diffVec.angleDeg()-90

        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile {
            val len = diffVec.len()
            setHeight(PixelProperty(len))
        }
        // Only the height is supplied here, through overrideMedia rather than setMedia, and the
        // result is recalculated at once.
        cssMedia.overrideMedia(pooledCss)
        cssMedia.calculateProperty()
        Pools.free(pooledCss)

        elapsed+=delta

        // Damage is applied only after the short display time has passed, at the same moment the
        // bolt is taken out of the level's projectiles.
        if (elapsed>0.06f)
        {
            target.takeDamage(damage)
            LevelSystem.levelState.get()!!.tileMapModel.projectiles.removeValue(this)
        }

        super.act(delta)
    }
}
