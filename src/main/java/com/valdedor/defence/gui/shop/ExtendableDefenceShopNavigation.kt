/*
 * Renders the defence shop's space meter: a framed bar whose filled width tracks used space
 * against the level's current maximum, with a "used / max" label beside it. Each render reads both
 * values from levelModel through bind(), then nests a span and divs, each styled by a pooled
 * CssMedia. That CssMedia is filled, passed to the element's cssMedia, computed, and then returned
 * to the pool. While the bar is full, the render also resets the shared WaveCooldown values.
 */
package com.valdedor.defence.gui.shop

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.systems.level.wave.WaveCooldown
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.Utils

class ExtendableDefenceShopNavigation(val levelModel: LevelModel) : RXComponent() {

    override fun RXElementConsumer.render() {
        // Both values are truncated to Int before the ratio and the label are built, so 7.9
        // becomes 7.
        val currentSpace = levelModel.currentAvailableMaxSpace.bind().toInt()
        val currentUsedSpace = levelModel.usedSpace.bind().toInt()
        span {
            name = "defence_shop_navigation"

            // The second argument is passed only here; the divs below set a background with just a
            // name.
            setBackground("tycoon_shop_navigation_background", true)

            div {
                setBackground("defence_building_progress_background")
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    height = FitProperty()

                    val pad = 1.7f
                    // All four margins are percentages of width, so the top and bottom gaps also
                    // scale with width.
                    marginLeft = PercentageProperty(pad, PercentageProperty.Direction.WIDTH)
                    marginRight = PercentageProperty(pad, PercentageProperty.Direction.WIDTH)
                    marginTop = PercentageProperty(pad, PercentageProperty.Direction.WIDTH)
                    marginBottom = PercentageProperty(pad, PercentageProperty.Direction.WIDTH)
                }
                // Keep this order: setMedia, then calculateProperty, then free. The pooled object
                // goes back to the pool straight after the calculation.
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                div {
                    // The inner frame uses Fixed display and a smaller 0.7 percent margin, also
                    // measured along width.
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        display = CssProperties.Display.Fixed
                        width = FitProperty()
                        height = FitProperty()

                        val pad = 0.7f
                        marginLeft = PercentageProperty(pad, PercentageProperty.Direction.WIDTH)
                        marginRight = PercentageProperty(pad, PercentageProperty.Direction.WIDTH)
                        marginTop = PercentageProperty(pad, PercentageProperty.Direction.WIDTH)
                        marginBottom = PercentageProperty(pad, PercentageProperty.Direction.WIDTH)
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    // progress bar filled by used / available space
                    div {
                        background = NinePatchDrawable(
                            NinePatch(
                                Utils.assetManager.getAtlasRegion("defence_building_progress"),
                                20,
                                20,
                                10,
                                10
                            )
                        )

                        // A non-positive maximum gives 0 and skips the division. Otherwise, 3 used
                        // of 12 gives 0.25. The else branch sets the same nine-patch background
                        // again.
                        var percent: Float = when {
                            currentSpace <= 0 -> 0f
                            else -> {
                                background = NinePatchDrawable(
                                    NinePatch(
                                        Utils.assetManager.getAtlasRegion("defence_building_progress"),
                                        20,
                                        20,
                                        10,
                                        10
                                    )
                                )
                                (currentUsedSpace.toFloat() / currentSpace)
                            }
                        }

                        // Clamping to between 0.05 and 1 keeps a sliver visible: 0 of 20 still
                        // draws at 5 percent.
                        if (percent < 0.05f) {
                            percent = 0.05f
                        }

                        // Used space above the maximum, such as 15 of 12, is capped at full width.
                        if (percent > 1f) {
                            percent = 1f
                        }

                        // After clamping, this fires whenever the maximum is positive and used
                        // reaches it. The reset repeats on every render while the bar stays full.
                        if (percent == 1f) {
                            WaveCooldown.collDown = 2f
                            WaveCooldown.elapsed = 0f
                        }

                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            // The width is the ratio times 100, so 0.25 fills 25 percent of the
                            // width.
                            width = PercentageProperty(percent * 100f, PercentageProperty.Direction.WIDTH)
                            height = FitProperty()
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)
                    }
                }

                label {
                    name = "defence_shop_navigation_label"
                    // The text shows the truncated values, for example "15 / 12", even when the
                    // bar is clamped.
                    appendText("$currentUsedSpace / $currentSpace")
                }
            }
        }
    }
}
