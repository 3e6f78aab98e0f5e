/*
 * Hosts the tile map's buildings, enemies and projectiles as scene children, draws them in z order
 * and advances them at a configurable speed. Init lays the group out, binds the three model
 * collections, then adds BuildingRangeComponent; draw re-sorts the children every frame before
 * handing off to the superclass.
 */
package com.valdedor.defence.gui

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPTModel
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

class DefenceElementDrawerComponent(val tileMapModel: TileMapModel) : RXGroup() {
    override var init: RXGroup.() -> Unit = {
        with(this as CssInterface) {
            // The pooled media is only needed until calculateProperty has read it, so it goes back
            // to the pool right after.
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                display = CssProperties.Display.Fixed
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.setMedia(media)

            cssMedia.calculateProperty()
            Pools.free(media)
        }

        tileMapModel.buildings.bindChildren(this)
        tileMapModel.enemyElements.bindChildren(this)
        tileMapModel.projectiles.bindChildren(this)

        +BuildingRangeComponent
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Draw children ordered by their expected z-index
        children.sort { o1, o2 ->
            val first = o1 as TileMapZIndex
            // Every child must implement TileMapZIndex, or this cast throws.
            val second = o2 as TileMapZIndex

            // The order is ascending, so a child with index 1 is drawn before, and therefore
            // beneath, one with index 3.
            when {
                first.expectedZIndex > second.expectedZIndex -> 1
                first.expectedZIndex < second.expectedZIndex -> -1
                else -> 0
            }
        }

        super.draw(batch, parentAlpha)
    }

    /**
     * The scale is read every frame, so with a scale of 2 a 0.016 s frame advances the children by
     * 0.032 s.
     */
    override fun act(delta: Float) {
        // Scale simulation time by the configured defence speed
        super.act(delta * TPTModel.gameRuntimeProperties.defenceSimulatingSpeedScale)
    }
}
