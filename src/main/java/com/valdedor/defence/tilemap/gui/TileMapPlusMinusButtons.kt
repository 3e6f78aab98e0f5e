/*
 * Renders a span holding two buttons that pass a delta of -1 or +1 to TileMapUtils.resizeTileMap
 * and store the returned model in levelModel.tileMapModel. The span's width is set to fit through
 * a temporary pooled CssMedia. Each button has its own media that fits its width and sets its
 * height to one tile.
 */
package com.valdedor.defence.tilemap.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.defence.gui.EditDefenceScreenComponent
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.tilemap.TileMapUtils
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

class TileMapPlusMinusButtons(val levelModel: LevelModel) : RXComponent() {
    override fun RXElementConsumer.render() {
        span {
            // Apply a pooled media to the span and return it to the pool afterwards
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
            }
            cssMedia.media = pooledCss
            // The property is calculated while the pooled media is still held, before Pools.free
            // hands it back for reuse.
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            include(
                TycoonTextButton(
                    code = "-",
                    cssMedia = CssMedia {
                        mobile {
                            width = FitProperty()
                            height = TileMapComponent.TILE_SIZE
                        }
                    },
                    onClickListener = ClickedListener {
                        levelModel.tileMapModel = TileMapUtils.resizeTileMap(levelModel.tileMapModel, -1)
                        // A new EditDefenceScreenComponent is built from the changed model so the
                        // editor shows the resized map.
                        TPT.rxScreen.component = EditDefenceScreenComponent(TPTModel.defenceModel, levelModel)
                    }
                )
            )

            include(
                TycoonTextButton(
                    code = "+ (${levelModel.tileMapModel.height})",
                    cssMedia = CssMedia {
                        mobile {
                            width = FitProperty()
                            height = TileMapComponent.TILE_SIZE
                        }
                    },
                    onClickListener = ClickedListener {
                        levelModel.tileMapModel = TileMapUtils.resizeTileMap(levelModel.tileMapModel, 1)
                        TPT.rxScreen.component = EditDefenceScreenComponent(TPTModel.defenceModel, levelModel)
                    }
                )
            )
        }
    }
}
