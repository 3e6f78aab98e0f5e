/*
 * Draws a placement overlay on the tile map while a defence shop element is selected: one
 * tile-sized clickable cell for every tile that the selected building's place action allows. Each
 * cell carries a PlaceLogic. It finds the cell's press image by name and sizes it through a
 * mutable pixel property. On click, it runs the place action, records the building in the level
 * model and clears the selection. Once the selection is null, render returns early and draws no
 * cells.
 */
package com.valdedor.defence.tilemap.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.defence.gui.BuildingRangeComponent
import com.valdedor.defence.gui.buildings.DefenceShopType
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image

class BuildingPlaceFinderComponent(val levelModel: LevelModel) : RXComponent() {

    override fun RXElementConsumer.render() {
        div {
            css {
                mobile { display = CssProperties.Display.Fixed }
            }

            // Read with bind(), whereas the click handler reads the same value with get().
            val selectedShopType = TPTModel.defenceModel.selectedDefenceShopElement.bind()
            val map = levelModel.tileMapModel

            // With nothing selected, the outer div stays empty and no cells are created.
            if (selectedShopType == null) return@div

            // it and y are the tile's column and row in pixels-per-tile units, and sm is its tile
            // model; all three feed the position and the gear check below.
            map.forEach { it, y, sm ->
                val size = selectedShopType.buildingPlaceAction.buildingSize

                if (selectedShopType.buildingPlaceAction.isAllowedOnTile(this, sm, map)) {
                    div {
                        touchable = Touchable.enabled
                        addLogic(PlaceLogic(map, sm, selectedShopType))

                        css {
                            mobile {
                                display = CssProperties.Display.Fixed
                                align = Align.center

                                val offset = 0.5f
                                val tileSize = TileMapComponent.TILE_SIZE()
                                // Shifts multi-tile buildings by half a tile per extra tile. With
                                // tileSize 64 and x 2, size 1 gives 128 + 0 - 32 = 96 and size 2
                                // gives 128 + 32 - 32 = 128.
                                marginLeft = PixelProperty(it * tileSize + (size - 1) * offset * tileSize - tileSize * offset)
                                // Same half-tile shift but without the minus term; with y 1, size
                                // 2 and tileSize 64 this gives 64 + 32 = 96.
                                marginBottom = PixelProperty(y * tileSize + (size - 1) * offset * tileSize)

                                width = PixelProperty(tileSize)
                                height = PixelProperty(tileSize)
                            }
                        }

                        div {
                            // Only place actions that ask for it get the green tint; otherwise the
                            // cell is still clickable but shows no background.
                            if (selectedShopType.buildingPlaceAction.showAllowedTiles()) {
                                val color = Color(Color.GREEN)
                                setBackground("white", tiled = true)
                                setColor(color)
                            }
                            css {
                                mobile {
                                    display = CssProperties.Display.Fixed
                                    width = FitProperty()
                                    height = FitProperty()
                                    // The direction is overwritten to HEIGHT right after
                                    // construction, so the top and bottom margins are 3% of height
                                    // while the left and right margins are 3% of width.
                                    marginTop = PercentageProperty(3.0f, PercentageProperty.Direction.WIDTH)
                                        .also { it.direction = PercentageProperty.Direction.HEIGHT }
                                    marginBottom = PercentageProperty(3.0f, PercentageProperty.Direction.WIDTH)
                                        .also { it.direction = PercentageProperty.Direction.HEIGHT }
                                    marginRight = PercentageProperty(3.0f, PercentageProperty.Direction.WIDTH)
                                    marginLeft = PercentageProperty(3.0f, PercentageProperty.Direction.WIDTH)
                                }
                            }
                        }
                        // PlaceLogic.initialize looks this image up by this exact name and casts
                        // it, so renaming it here breaks every cell.
                        image("white", tiled = true) {
                            setName("tile_map_tile_press_image")
                            setZIndex(1000)
                        }
                        // A spinning gear marks tiles whose fabric effect damage is above zero.
                        if (sm.fabricEffectDamage.bind() > 0) {
                            image("gear") {
                                this.css {
                                    mobile {
                                        display = CssProperties.Display.Fixed
                                        width = PercentageProperty(90.0f, PercentageProperty.Direction.WIDTH)
                                        height = AspectRatioProperty(1.0f)
                                        marginTop = FitProperty()
                                        marginBottom = FitProperty()
                                        marginLeft = FitProperty()
                                        marginRight = FitProperty()
                                    }
                                }

                                this.addLogic(object : ElementLogic<RXImage> {
                                    override fun processLogic(element: RXImage, delta: Float) {
                                        // The origin is reset every frame so the rotation stays
                                        // centred; the image turns 20.5 degrees per second of
                                        // delta.
                                        element.setOrigin(Align.center)
                                        element.rotation += delta * 20.5f
                                    }
                                })
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Declared inner so the click handler can reach levelModel. It holds per-cell press state: the
     * press image, its size property and the listener added in initialize.
     */
    inner class PlaceLogic(val tileMapModel: TileMapModel, val model: RXMapTileModel, val defenceShopType: DefenceShopType) : ElementLogic<Div> {
        var clickDispatched: Boolean = false
        lateinit var clickListener: ClickListener
        lateinit var image: RXImage
        var touchDownSince: Float = 0.0f
        /**
         * Starts at 0, so the press image has no size until pixel is raised; touchUp sets it back
         * to 0.
         */
        var sizeProperty = MutablePixelProperty(0.0f)
        var animationFinishTime = defenceShopType.buildingPlaceAction.placingTime()

        private var interpolation: Interpolation = Interpolation.linear

        // Overrides the image's size with the (mutable) size property
        private fun applySizeProperty() {
            // The pooled media is returned only after calculateProperty has run against it.
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                width = sizeProperty
                height = sizeProperty
            }
            image.cssMedia.overrideMedia(media)
            image.cssMedia.calculateProperty()
            Pools.free(media)
        }

        override fun initialize(element: Div) {
            // Requires the named image child; if findActor yields null or something other than an
            // RXImage, this cast throws.
            image = element.findActor<Actor>("tile_map_tile_press_image") as RXImage
            applySizeProperty()

            // A tap square of 100 lets the pointer move that far from the press and still count as
            // a click.
            clickListener = object : ClickListener() {
                override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                    // Every release clears the press state and shrinks the image to zero before
                    // super.touchUp decides whether to call clicked.
                    touchDownSince = 0.0f
                    clickDispatched = false
                    sizeProperty.pixel = 0.0f
                    applySizeProperty()

                    super.touchUp(event, x, y, pointer, button)
                }

                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    // Uses the selection at click time, not the defenceShopType captured for this
                    // cell.
                    val selectedShopType = TPTModel.defenceModel.selectedDefenceShopElement.get()

                    if (selectedShopType != null) {

                        val act = selectedShopType.buildingPlaceAction
                        val size = act.buildingSize
                        // Tile coordinates come from the tile model's state rather than from the
                        // render loop's x and y.
                        val buildingElement = act.onTilePlaceAction(TPT.world, model.xState.get(), model.yState.get(), tileMapModel, model)

                        // A null building skips registration and space accounting but still
                        // reaches attachBuilding below.
                        if (buildingElement != null) {
                            BuildingRangeComponent.setToBuilding(buildingElement)
                            levelModel.tileMapModel.buildings.addValue(buildingElement)
                            // Example: usedSpace 5 and space 2 leave usedSpace at 7.
                            levelModel.usedSpace.set(levelModel.usedSpace.get() + selectedShopType.space)
                        }

                        tileMapModel.attachBuilding(model.xState.get(), model.yState.get(), size, buildingElement)
                        // Clearing the selection ends placement; any later click finds null above
                        // and does nothing until another item is selected.
                        TPTModel.defenceModel.selectedDefenceShopElement.set(null)
                    }
                }
            }.also { it.setTapSquareSize(100.0f) }

            // The listener sits on the cell div, which render made touchable, so the whole tile
            // area takes the press.
            element.addListener(clickListener)
        }

        override fun processLogic(element: Div, delta: Float) {
        }
    }
}
