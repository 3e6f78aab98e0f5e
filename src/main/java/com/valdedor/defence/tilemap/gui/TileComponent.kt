/*
 * Renders one map tile as a touchable square div whose background is an atlas region chosen by the
 * tile's map type and tile ID. The currently selected defence shop element, if any, gets to run
 * its placement check against this div. Two optional overlays follow: a spinning gear while the
 * tile's fabric effect damage is positive, and a translucent gold layer while the tile's debug way
 * is visible. Every CSS block follows the same order: obtain a pooled CssMedia, fill it, apply and
 * calculate it, then free it.
 */
package com.valdedor.defence.tilemap.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.TPTModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.NoChildrenHitDiv

/**
 * Holds this tile's own model plus the whole map model, which is needed only by the placement
 * check.
 */
class TileComponent(
    val model: RXMapTileModel,
    val tileMapModel: TileMapModel,
) : RXComponent() {

    override fun RXElementConsumer.render() {
        +NoChildrenHitDiv {
                touchable = Touchable.enabled
                name = "tile_map_tile"
                // Attaches the tile model to the actor, so code that gets hold of this actor can
                // reach its tile.
                userObject = model

                val tilePooledCss = Pools.obtain(CssMedia::class.java)
                tilePooledCss.mobile {
                    setWidth(TileMapComponent.TILE_SIZE)
                    setHeight(TileMapComponent.TILE_SIZE)

                    setAlign(Align.center)
                }
                cssMedia.setMedia(tilePooledCss)
                cssMedia.calculateProperty()
                // Freeing must come after calculateProperty, because the pool may hand the same
                // object to the next obtain call.
                Pools.free(tilePooledCss)

                val assetManager = Utils.assetManager
                // The region name is the tile ID's string form, so ID 7 looks up region "7" in the
                // atlas named by the tile map type.
                setBackground(assetManager.get<TextureAtlas>(model.tileMapTypeState.bind().atlasName)
                    .findRegion(model.tileIDState.bind().id.toString()))


                val type = TPTModel.defenceModel.selectedDefenceShopElement.get()
                if (type != null) {
                    // The placement check receives this div itself, so it can act on the tile
                    // directly; its return value is not read here.
                    type.buildingPlaceAction.isAllowedOnTile(
                        this,
                        model,
                        tileMapModel,
                    )
                }

                // Only strictly positive damage shows the gear, so a value of 0.0 leaves the tile
                // bare.
                if (model.fabricEffectDamage.bind() > 0.0) {
                    image("gear") {
                        val imagePooledCss = Pools.obtain(CssMedia::class.java)
                        imagePooledCss.mobile {
                            setDisplay(CssProperties.Display.Fixed)

                            // The width is 90% of the parent's width, the 1:1 aspect ratio makes
                            // the height match, and the fit margins centre the gear.
                            setWidth(PercentageProperty(90, PercentageProperty.Direction.WIDTH))
                            setHeight(AspectRatioProperty(1f))

                            setMarginTop(FitProperty())
                            setMarginBottom(FitProperty())

                            setMarginLeft(FitProperty())
                            setMarginRight(FitProperty())
                        }
                        cssMedia.setMedia(imagePooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(imagePooledCss)

                        // Keeps the gear spinning around its center
                        addLogic(object : ElementLogic<RXImage> {
                            override fun processLogic(element: RXImage, delta: Float) {
                                // The origin is set again every frame, so the spin stays centred
                                // even if the gear's size changes after layout.
                                element.setOrigin(Align.center)
                                // This turns the gear 20.5 degrees per second; at 60 fps that is
                                // about 0.34 degrees per frame, or a full turn every 17.6 seconds.
                                element.rotation += delta * 20.5f
                            }

                        })
                    }
                }

                if (model.isDebugWayVisible().bind()) {
                    div {
                        // Disabling touch keeps the overlay from intercepting input meant for the
                        // tile.
                        touchable = Touchable.disabled
                        name = "debug_way_visualization"

                        // Copying the colour first means setting the alpha does not change the
                        // shared GOLD constant.
                        val color = Color(Color.GOLD)
                        color.a = 0.4f
                        setBackgroundAsColor(color)

                        val debugPooledCss = Pools.obtain(CssMedia::class.java)
                        debugPooledCss.mobile {
                            setDisplay(CssProperties.Display.Fixed)

                            setWidth(FitProperty())
                            setHeight(FitProperty())
                        }
                        cssMedia.setMedia(debugPooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(debugPooledCss)
                    }
                }
            }

    }


}
