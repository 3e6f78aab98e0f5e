/*
 * Draws a difficulty bar for one level type by comparing the total of bought research upgrades
 * with a scale taken from the level's maximum live scaling. The resulting percentage picks an
 * entry from DefenceDifficultyDisplaySettings. That entry's color fills the bar and its text code
 * labels it, while the bar width is the same percentage capped at 100. Each element gets its
 * layout by filling a CssMedia, calling calculateProperty and, for pooled ones, freeing it
 * afterwards. In edit mode with debugging on, labels before and after the bar show the raw upgrade
 * sum and the rounded scale.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPTModel
import com.valdedor.defence.model.TowerDefenceMode
import com.valdedor.defence.systems.level.LevelType
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.SemiTransparentNinePatchDrawable
import com.valdedor.utils.Utils
import kotlin.math.roundToLong

/**
 * levelType supplies the scale, while the upgrade sum, the mode and the debug flag are read
 * through bind during render.
 */
class DifficultyDisplayComponent(val levelType: LevelType) : RXComponent() {

    override fun RXElementConsumer.render() {
        span {
            // The pooled CssMedia is filled, applied with calculateProperty and then freed. The
            // free has to follow calculateProperty, since the pool may hand a freed object out
            // again.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                // The property is built with WIDTH and then switched, so the height is 40 percent
                // along the HEIGHT direction.
                height = PercentageProperty(40f, PercentageProperty.Direction.WIDTH).also {
                    it.direction = PercentageProperty.Direction.HEIGHT
                }
                align = Align.center
                marginLeft = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                marginRight = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
            }
            cssMedia.media = pooledCss
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            // Not pooled because both debug labels use it, and the second one is built well after
            // the bar.
            val labelCss = CssMedia {
                mobile {
                    height = FitProperty()
                    width = FitProperty()
                    fontSize = relativeTo(PixelProperty(80), PixelProperty(1080))
                    marginLeft = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                    marginRight = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                }
            }

            // Debug labels are only shown in edit mode with debugging enabled
            val showDebug = TPTModel.defenceModel.towerDefenceMode.bind(this) == TowerDefenceMode.Edit && DebugSystem.isDebug.bind(this)

            if (showDebug) {
                label {
                    cssMedia.media = labelCss
                    cssMedia.calculateProperty()
                    appendText(ResearchCardType.bindSumBuyedUpgrades(this).toString())
                }
            }

            // Scale for the level: maxLiveScaling 3.0 gives (3.0 - 1) * 100 / 10 = 20.0.
            val normalized = (levelType.levelDefinition.maxLiveScaling - 1) *100/10
            val upgrades = ResearchCardType.bindSumBuyedUpgrades(this)

            var percentage = if( upgrades == 0L && normalized == 0.0) {
                // No upgrades on a level with no scaling maps to 200, which reaches the difficulty
                // lookup as is and later draws a full bar.
                200.0

            } else {
                // With a scale of 20.0 and 10 upgrades, 10 / 20.0 * 100 = 50.0. A zero scale with
                // upgrades above zero gives positive infinity. A maxLiveScaling under 1 makes the
                // scale negative, and the check below lifts the result to 0.
                upgrades / normalized * 100
            }
            if (percentage < 0.0) {
                percentage = 0.0
            }

            // The lookup gets the value before the cap, so values above 100 still select their own
            // entry.
            val difficulty = DefenceDifficultyDisplaySettings.getDifficulty(percentage)

            // The bar width is capped at full width
            if (percentage > 100.0) {
                percentage = 100.0
            }

            span {
                val spanCss = Pools.obtain(CssMedia::class.java)
                spanCss.mobile {
                    width = PercentageProperty(80f, PercentageProperty.Direction.WIDTH)
                    height = FitProperty()
                }
                cssMedia.media = spanCss
                cssMedia.calculateProperty()
                Pools.free(spanCss)

                // Gray track sized to fit the span; the colored image after it is the fill.
                image("white") {
                    color = Color.GRAY
                    val imageCss = Pools.obtain(CssMedia::class.java)
                    imageCss.mobile {
                        display = CssProperties.Display.Fixed
                        width = FitProperty()
                        height = FitProperty()
                    }
                    cssMedia.media = imageCss
                    cssMedia.calculateProperty()
                    Pools.free(imageCss)
                }

                image("white") {
                    color = difficulty.color
                    val imageCss = Pools.obtain(CssMedia::class.java)
                    imageCss.mobile {
                        display = CssProperties.Display.Fixed
                        // Fill width follows the capped percentage, so 50.0 covers half the width.
                        width = PercentageProperty(percentage.toFloat(), PercentageProperty.Direction.WIDTH)
                        height = FitProperty()
                    }
                    cssMedia.media = imageCss
                    cssMedia.calculateProperty()
                    Pools.free(imageCss)
                }

                // The text joins the localized general code, a literal separator and the chosen
                // difficulty's code, drawn in black.
                label {
                    appendCode("general.difficulty")
                    appendText(": ")
                    appendCode(difficulty.textCode)
                    val textCss = Pools.obtain(CssMedia::class.java)
                    textCss.mobile {
                        display = CssProperties.Display.Fixed
                        width = FitProperty()
                        height = FitProperty()
                        fontSize = FitProperty()
                        marginLeft = PercentageProperty(3f, PercentageProperty.Direction.WIDTH)
                        marginRight = PercentageProperty(3f, PercentageProperty.Direction.WIDTH)
                        fontColor = Color.BLACK
                    }
                    cssMedia.media = textCss
                    cssMedia.calculateProperty()
                    Pools.free(textCss)
                }
                div {
                    // A new NinePatch with 2-pixel borders on each side is built from the atlas
                    // region on every render.
                    background = SemiTransparentNinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("health_bar_background"), 2, 2, 2, 2))
                    val divCss = Pools.obtain(CssMedia::class.java)
                    divCss.mobile {
                        display = CssProperties.Display.Fixed
                        width = FitProperty()
                        height = FitProperty()
                    }
                    cssMedia.media = divCss
                    cssMedia.calculateProperty()
                    Pools.free(divCss)
                }
            }

            if (showDebug) {
                label {
                    cssMedia.media = labelCss
                    cssMedia.calculateProperty()
                    // Shows the scale rounded to a whole number, so 20.0 prints as 20.
                    appendText(normalized.roundToLong().toString())
                }
            }
        }
    }
}
