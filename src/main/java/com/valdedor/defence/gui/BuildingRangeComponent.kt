/*
 * Draws a semi-transparent range image around a building and fades it out. setToBuilding picks the
 * building and restores full opacity. Each act lowers alpha by the frame delta and, while a
 * building is set, sizes and centres the image on it.
 */
package com.valdedor.defence.gui

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.x
import com.valdedor.scene2d_rx.ui.rx.y
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.utils.Utils

object BuildingRangeComponent : RXImage(
    SemiTransparentDrawable(
        Utils.assetManager.getAsyncAtlasRegion("building_range")
    )
), TileMapZIndex {
    var alpha = 0f
    /**
     * Null means no building is followed; it is set by setToBuilding and cleared when the fade
     * ends.
     */
    var currentBuiding: BuildingElement? = null

    init {
        val initFunc: RXImage.() -> Unit = {
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
        // The cast is needed because init has an Actor receiver, while the lambda uses this
        // RXImage's cssMedia.
        @Suppress("UNCHECKED_CAST")
        init = initFunc as Actor.() -> Unit
    }

    override fun act(delta: Float) {
        super.act(delta)

        // fade out
        this.alpha -= delta
        this.color.a = alpha
        if (this.alpha <= 0f) {
            this.currentBuiding = null
            this.alpha = 0f
        }

        // set the size and position
        this.currentBuiding?.let {
            val element = it as RXElement
            val x = element.x
            val y = element.y

            // The margins shift the building only while its centre is read; the original x and y
            // are restored below.
            element.x += element.marginLeft
            element.y += element.marginBottom
            // Range counts as a radius in tiles, so range 3 with a tile size of 64 gives a
            // 384-pixel square.
            val size = it.stats.range * TileMapComponent.TILE_SIZE() * 2
            setSize(size, size)
            setPosition(
                it.getX(Align.center) - width / 2,
                it.getY(Align.center) - height / 2,
            )

            element.x = x
            element.y = y
        }
    }

    fun setToBuilding(building: BuildingElement) {
        this.currentBuiding = building
        this.alpha = 1f
    }

    override val expectedZIndex: Int
        get() = 1001
}
