/*
 * Renders one research statistic row for a building type: a styled container with a damage icon
 * and the current damage, then a box showing what the next research purchase would add. Every
 * damage figure comes from the type's default stats scaled by the research card's bought count.
 * Each element builds its mobile CSS in a CssMedia taken from the libGDX pool, calculates its
 * properties, then returns the media to the pool. Pixel sizes are stated against a 1080 preferred
 * width through relativeTo.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.SemiTransparentNinePatchDrawable
import com.valdedor.utils.Utils
import kotlin.math.round

/**
 * The type supplies both the base stats and the research card whose bought count drives every
 * value shown.
 */
class StatisticComponent(val type: BuildingType) : RXComponent() {

    companion object {
        /**
         * Width of the damage container, given against PREFERRED_WIDTH rather than as an absolute
         * size.
         */
        private const val CONTAINER_WIDTH = 335f

        private const val ICON_SIZE = 12f

        private const val RESEARCH_BOUGHT_FONT_SIZE = 35f

        private const val SMALL_MARGIN = 10f

        private const val RESEARCH_DAMAGE_FONT_SIZE = 40f

        /**
         * Reference width that every PixelProperty in render is measured against.
         */
        private const val PREFERRED_WIDTH = 1080f

    }

    /**
     * Scales base damage linearly by purchases; for example, base 50 with 3 bought gives 50 * (30
     * + 100) / 100 = 65.0. A positive additionalBoughtAmount previews the damage after further
     * purchases without changing the card.
     */
    fun getCurrentDamage(additionalBoughtAmount: Long = 0L): Double {
        val stats = type.defaultStats.copy()

        // The stored count plus the preview offset; zero leaves the real current value.
        val currentBoughtAmount = type.researchCard.boughtAmount.get() + additionalBoughtAmount

        // each bought research adds 10% of the base damage
        return stats.damage * (currentBoughtAmount * 10 + 100.0) / 100.0
    }

    /**
     * Because the formula is linear, this is always a tenth of base damage, so base 50 gives 5.0,
     * up to floating-point error in the subtraction.
     */
    fun getNextDamageIncrease(): Double {
        val currentDamage = getCurrentDamage()
        return getCurrentDamage(1) - currentDamage
    }

    override fun RXElementConsumer.render() {
        span {
            // Ties the outer span to the research card's bought amount.
            type.researchCard.boughtAmount.bind(this)

            // the pooled media is only needed while the properties are calculated
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                height = PixelProperty(70f) relativeTo PixelProperty(PREFERRED_WIDTH)
                marginBottom = PixelProperty(12f) relativeTo PixelProperty(PREFERRED_WIDTH)
            }
            cssMedia.setMedia(pooledCss)
            // This runs while the media is still held; once freed, the pool may hand the same
            // instance to the next obtain in a child element.
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            span {
                setBackground("category_background", true)
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = PixelProperty(CONTAINER_WIDTH) relativeTo PixelProperty(PREFERRED_WIDTH)
                    height = FitProperty()
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                image("damage_icon") {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        height = FitProperty()
                        // 11f is a float, so this is float division, about 1.27, not the integer
                        // 1.
                        width = AspectRatioProperty(14/11f)

                        // The apply block switches the direction to HEIGHT, so this 22% top margin
                        // is taken against height, as is the bottom margin below.
                        marginTop = PercentageProperty(22f, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                        marginBottom = PercentageProperty(22f, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }

                        marginLeft = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }

                label {
                    setAlignment(Align.left)

                    // Shows the raw Double without rounding, unlike the increase label below.
                    appendText("Damage: ${getCurrentDamage()}")

                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = FitProperty()
                        fontSize = PixelProperty(RESEARCH_BOUGHT_FONT_SIZE) relativeTo PixelProperty(PREFERRED_WIDTH)
                        marginLeft = PixelProperty(ICON_SIZE) relativeTo PixelProperty(PREFERRED_WIDTH)
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }
            }

            div {
                // NinePatch takes left, right, top and bottom split sizes, so corners are 10
                // pixels wide and 9 pixels tall.
                background = SemiTransparentNinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("value_background"), 10, 10, 9, 9))

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = PixelProperty(130f) relativeTo PixelProperty(PREFERRED_WIDTH)
                    height = FitProperty()
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                label {
                    setAlignment(Align.center)

                    // Rounds to two decimals: 5.0000001 becomes round(500.00001) = 500.0, then
                    // 5.0. round returns a Double, so the text reads "+5.0".
                    appendText("+" + round(getNextDamageIncrease() * 100) / 100)

                    color = Color.GREEN

                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = FitProperty()
                        fontSize = PixelProperty(RESEARCH_DAMAGE_FONT_SIZE) relativeTo PixelProperty(PREFERRED_WIDTH)
                        marginLeft = PixelProperty(SMALL_MARGIN) relativeTo PixelProperty(PREFERRED_WIDTH)
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }
            }
        }
    }
}
