/*
 * Lays out the paper roll area of the clicker screen from top to bottom. First comes a filler div
 * as tall as the info table, then a centred span with margins on all sides. Inside the span is a
 * square div that holds the background particle and the roll actor. The roll actor is the selected
 * skin's actor, or DefaultPaperRollActor when none is available. Each div follows the same order:
 * obtain a pooled CssMedia, assign it, calculate the properties, then free it.
 */
package com.valdedor.tycoon.gui.clicker

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.badlogic.gdx.utils.Scaling
import com.valdedor.GameModel
import com.valdedor.global.gui.info.InfoTableCss
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.CustomNumberValidation
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.tycoon.gui.clicker.skins.DefaultPaperRollActor

class PaperRollComponent(val gameModel: GameModel) : RXComponent() {
    override fun RXElementConsumer.render() {
        // The filler takes fit width and the fixed INFO_TABLE_HEIGHT, which pushes the roll below
        // the space the info table occupies.
        div {
            name = "paperRollTopSpaceFiller"
            val pooledCss = Pools.obtain(CssMedia::class.java).apply {
                mobile {
                    width = FitProperty()
                    height = InfoTableCss.INFO_TABLE_HEIGHT
                }
            }
            cssMedia.media = pooledCss
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
        span {
            val pooledCss = Pools.obtain(CssMedia::class.java).apply {
                mobile {
                    // Every margin is constructed with Direction.WIDTH, but the apply block
                    // reassigns the direction. As a result, left and right keep WIDTH while top
                    // and bottom switch to HEIGHT.
                    marginRight = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.WIDTH
                    }
                    marginLeft = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.WIDTH
                    }
                    marginTop = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.HEIGHT
                    }
                    marginBottom = PercentageProperty(2f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.HEIGHT
                    }

                    width = FitProperty()
                    height = FitProperty()


                    align = Align.center
                }
            }
            cssMedia.media = pooledCss
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
            // Scaling.fit scales a 100 by 100 source by the smaller parent ratio. For a 300 by 200
            // parent the scale is 2, so x becomes 200. Width and height both get 200, and the div
            // stays square inside the span.
            div {
                // Side length of a square fitted into the parent's bounds
                val ratioFitProperty =
                    CustomNumberValidation { cssValidationHelper ->
                        return@CustomNumberValidation Scaling.fit.apply(
                            100f, 100f, cssValidationHelper.parentWidth, cssValidationHelper.parentHeight
                        ).x
                    }
                name = "paperRollRatioFitDiv"
                val pooledDivCss = Pools.obtain(CssMedia::class.java).apply {
                    mobile {
                        width = ratioFitProperty
                        height = ratioFitProperty
                    }
                }
                cssMedia.media = pooledDivCss
                cssMedia.calculateProperty()
                Pools.free(pooledDivCss)
                +gameModel.gameRuntimeProperties.backgroundParticle

                +(gameModel.selectedSkin.bind(this)?.actor ?: DefaultPaperRollActor).apply {
                    // The chosen actor gets this component's gameModel on every render. The
                    // fallback DefaultPaperRollActor is used when bind(this) yields null or no
                    // actor, and it receives the model too.
                    this.gameModel = this@PaperRollComponent.gameModel
                }
            }
        }
    }

}
