/*
 * Builds the research screen inside a GameScreenComponent and picks one of two layouts from the
 * model's laborEnabled value. When it is true, a column that scrolls only vertically holds a
 * total-upgrades display followed by one research card per building type, with the
 * laboratory_bottom image after it. When it is false, a single black question mark image is shown.
 * Every styled element follows the same sequence: obtain a CssMedia from the libGDX pool, fill its
 * mobile rules, pass it to setMedia, run calculateProperty, then free it back to the pool.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.GameScreenComponent
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.tycoon.gui.BackgroundDrawer

class ResearchScreenComponent(
    val gameModel: GameModel
) : RXComponent() {
    override fun RXElementConsumer.render() {
        include(GameScreenComponent("research_screen")) {
            // Row height is computed from the current game width through a lambda, so a width of
            // 1080 gives 180. It is passed to BackgroundDrawer along with the slab texture name
            // and the count 6.
            val rowHeight = NumberProperty { gameModel.gameRuntimeProperties.gameWidth() / 6f }
            +BackgroundDrawer(rowHeight, "laboratory_slab", 6)

            val laborEnabledState = gameModel.laborEnabled.bind()
            if (laborEnabledState) {
                scrollPane {
                    // Only vertical scrolling is allowed, and horizontal overscroll on both sides
                    // is switched off to match.
                    isHorizontalScrollingDisabled = true
                    overscrollLeft = false
                    overscrollRight = false
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = FitProperty()
                        align = Align.center
                    }
                    // calculateProperty runs before free because a freed CssMedia can be handed
                    // out again by a later obtain and refilled.
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                    div {
                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            width = FitProperty()
                            align = Align.center
                            // The top and bottom margins use the same 450-relative-to-1080 form,
                            // placing space above and below the card list.
                            marginTop = PixelProperty(450f) relativeTo PixelProperty(1080f)
                            marginBottom = PixelProperty(450f) relativeTo PixelProperty(1080f)
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)
                        include(TotalResearchUpgradesDisplayComponent())
                        // Cards come after the totals display, one for each entry in
                        // BuildingType.typeValues, in that order.
                        for (type in BuildingType.typeValues) {
                            include(ResearchCard(type))
                        }
                    }
                }

                image("laboratory_bottom") {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        display = CssProperties.Display.Fixed
                        width = FitProperty()
                        height = AspectRatioProperty(0.44907406f)
                        marginTop = FitProperty()
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }
            } else {
                // This is the placeholder shown instead of the research list. It has all four
                // margins set to FitProperty and the same 550-relative-to-1080 value for both
                // width and height.
                image("question_mark") {
                    color = Color.BLACK
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = PixelProperty(550f) relativeTo PixelProperty(1080f)
                        height = PixelProperty(550f) relativeTo PixelProperty(1080f)
                        marginTop = FitProperty()
                        marginBottom = FitProperty()
                        marginLeft = FitProperty()
                        marginRight = FitProperty()
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }
            }
        }
    }
}
