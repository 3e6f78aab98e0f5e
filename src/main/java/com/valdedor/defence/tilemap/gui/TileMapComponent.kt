/*
 * Builds the tile map view as a vertically scrolling pane holding one div of tile rows, with the
 * treasure, building placement, defence element and delete-button components layered in the same
 * div. Each row draws its first and last tiles as half-width images showing half of their texture,
 * with full TileComponents between them. In Edit mode, plus/minus buttons are added above the
 * rows. Pointer moves, presses and releases on the div are converted to div-local coordinates,
 * mapped through a SimpleGrid of TILE_SIZE cells after a half-tile x shift, and sent as TILE_HOVER
 * events.
 */
package com.valdedor.defence.tilemap.gui

import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.TPTModel
import com.valdedor.defence.gui.DefenceElementDrawerComponent
import com.valdedor.defence.model.TowerDefenceMode
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.SimpleGrid
import com.valdedor.utils.Utils
import ktx.actors.KtxInputListener

/**
 * drawCity only decides whether the fixed city image is added under the map.
 */
class TileMapComponent(val levelModel: LevelModel, val drawCity: Boolean = true) : RXComponent() {

    companion object {
        /**
         * Shared by the row height, the grid cell size used for hit lookup and the edge tiles,
         * whose 6.25 width is half of this 12.5.
         */
        val TILE_SIZE = ViewportWidthProperty(12.5f)
    }

    override fun RXElementConsumer.render() {
        scrollPane {
            // Horizontal scrolling and left/right overscroll are turned off, so the pane only
            // scrolls vertically.
            isHorizontalScrollingDisabled = true
            overscrollLeft = false
            overscrollRight = false

            val scrollMedia = Pools.obtain(CssMedia::class.java)
            scrollMedia.mobile {
                width = FitProperty()
                height = FitProperty()
                align = Align.center
            }
            // calculateProperty follows setMedia so the properties are computed from this media
            // before the pooled object goes back to the pool; the same order is used for every
            // CssMedia below.
            cssMedia.setMedia(scrollMedia)
            cssMedia.calculateProperty()
            Pools.free(scrollMedia)

            div {
                touchable = Touchable.enabled

                val divMedia = Pools.obtain(CssMedia::class.java)
                divMedia.mobile {
                    width = FitProperty()
                    align = Align.center
                }
                cssMedia.setMedia(divMedia)
                cssMedia.calculateProperty()
                Pools.free(divMedia)

                // The mode is read through bind(this), and the buttons are included only when it
                // equals Edit.
                if (TPTModel.defenceModel.towerDefenceMode.bind(this) == TowerDefenceMode.Edit)
                    include(TileMapPlusMinusButtons(levelModel))

                val drawTileMapModel = levelModel.tileMapModel

                // Rows are added from the highest index down to 0, so row 0 is added last, after
                // all the others.
                for (i in drawTileMapModel.height - 1 downTo 0)
                    renderRow(drawTileMapModel.getRow(i), drawTileMapModel)

                // The shared flag is reset to false on every render, before TreasureComponent is
                // included.
                TreasureComponent.isTreasureOpen.set(false)

                include(TreasureComponent)

                include(BuildingPlaceFinderComponent(levelModel))

                +DefenceElementDrawerComponent(drawTileMapModel)

                if (drawCity)
                    image("city") {
                        // childrenOnly keeps the image itself from being a hit target.
                        touchable = Touchable.childrenOnly
                        val cityMedia = Pools.obtain(CssMedia::class.java)
                        cityMedia.mobile {
                            display = CssProperties.Display.Fixed
                            width = FitProperty()
                            height = AspectRatioProperty(1.0f / 2.7f)
                        }
                        cssMedia.setMedia(cityMedia)
                        cssMedia.calculateProperty()
                        Pools.free(cityMedia)
                    }

                addListener(object : ClickListener() {
                    override fun mouseMoved(event: InputEvent, x: Float, y: Float): Boolean {
                        Pools.obtain(Vector2::class.java).apply {
                            // Converts the event position into coordinates local to the div, so
                            // the grid lookup works from the div's own origin.
                            event.toCoordinates(this@div, this)

                            // The first tile of each row is only half a tile wide, so x is shifted
                            // right by r / 2 before the grid lookup. With r = 100, a point at x =
                            // 160 is looked up at 210.
                            val r = TILE_SIZE().toInt()
                            // explicit receiver: the listener's x/y parameters would shadow the vector's fields
                            with(
                                SimpleGrid(r, r).getField(this.x + r / 2, this.y)
                            ) {
                                // The two values returned by the grid lookup are sent in order as
                                // the hover's x and y.
                                Events.Defence.TileMap.TILE_HOVER.dispatch(get(0), get(1))
                            }
                            Pools.free(this)
                        }

                        // The pooled vector was already freed above, so nothing from it is used
                        // after this point.
                        return super.mouseMoved(event, x, y)
                    }
                })

                addListener(object : KtxInputListener() {
                    override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                        // Returning true from touchDown is what lets scene2d deliver the matching
                        // touchUp to this listener.
                        resolveTileMapTile(event, this@div) { tileX, tileY ->
                            Events.Defence.TileMap.TILE_HOVER.dispatch(tileX, tileY)
                        }
                        return true
                    }

                    override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                        resolveTileMapTile(event, this@div) { tileX, tileY ->
                            Events.Defence.TileMap.TILE_HOVER.dispatch(tileX, tileY)
                        }
                    }
                })

                +BuildingDeleteButtonComponent()
            }
        }
    }

    private fun RXElementConsumer.renderRow(row: Array<RXMapTileModel>, tileMapModel: TileMapModel) {
        span {
            val rowMedia = Pools.obtain(CssMedia::class.java)
            rowMedia.mobile {
                height = TILE_SIZE
            }
            cssMedia.setMedia(rowMedia)
            cssMedia.calculateProperty()
            Pools.free(rowMedia)

            // A row needs at least one tile; with exactly one tile, that tile is drawn as both the
            // left and the right edge.
            val leftTile = row[0]
            image {
                userObject = leftTile
                val leftMedia = Pools.obtain(CssMedia::class.java)
                leftMedia.mobile {
                    width = ViewportWidthProperty(6.25f)
                    height = TILE_SIZE
                }
                cssMedia.setMedia(leftMedia)
                cssMedia.calculateProperty()
                Pools.free(leftMedia)
                // the first tile of a row only shows the right half of its texture
                image = TextureRegionDrawable(
                    Utils.assetManager
                        .get<TextureAtlas>(leftTile.tileMapTypeState.bind(this).atlasName)
                        .findRegion(leftTile.tileIDState.bind(this).id.toString()).let {
                            TextureRegion(it).apply {
                                // setRegion is relative to the copied region, so a 64-pixel-wide
                                // region becomes x 32, width 32; an odd width of 65 gives x 32,
                                // width 32, dropping one pixel column.
                                setRegion(this, regionWidth / 2, 0, regionWidth / 2, regionHeight)
                            }
                        }
                )
            }
            // Only the tiles between the two edges get a full TileComponent; with two tiles or
            // fewer, this loop adds none.
            for (i in 1 until row.size - 1)
                +TileComponent(row[i], tileMapModel)
            val rightTile = row[row.size - 1]
            image {
                userObject = rightTile
                val rightMedia = Pools.obtain(CssMedia::class.java)
                rightMedia.mobile {
                    width = ViewportWidthProperty(6.25f)
                    // TILE_SIZE keeps the right edge as tall as the rest of the row.
                    height = TILE_SIZE
                }
                cssMedia.setMedia(rightMedia)
                cssMedia.calculateProperty()
                Pools.free(rightMedia)
                // the last tile of a row only shows the left half of its texture
                image = TextureRegionDrawable(
                    Utils.assetManager
                        .get<TextureAtlas>(rightTile.tileMapTypeState.bind(this).atlasName)
                        .findRegion(rightTile.tileIDState.bind(this).id.toString()).let {
                            TextureRegion(it).apply {
                                // Keeps the left half: for a 64-pixel region, x 0, width 32, so
                                // together with the left edge each half-tile shows the half facing
                                // into the map.
                                setRegion(this, 0, 0, regionWidth / 2, regionHeight)
                            }
                        }
                )
            }
        }
    }

    /**
     * Shares the lookup that mouseMoved performs inline: convert to container coordinates, shift x
     * by half a tile, look up the grid cell, then pass both values to f. For r = 100, a touch at
     * (40, 250) is looked up at (90, 250).
     */
    private fun resolveTileMapTile(event: InputEvent, container: Div, f: (Int, Int) -> Unit) {
        Pools.obtain(Vector2::class.java).apply {
            event.toCoordinates(container, this)

            val r = TILE_SIZE().toInt()
            with(
                SimpleGrid(r, r).getField(x + r / 2, y)
            ) {
                f(
                    get(0),
                    get(1)
                )
            }
            // The vector is returned to the pool only after f has run, because f receives the
            // values computed from it.
            Pools.free(this)
        }
    }

}
