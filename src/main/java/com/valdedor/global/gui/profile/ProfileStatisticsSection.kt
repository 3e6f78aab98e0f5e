/*
 * Renders one profile statistics row: a background span holding a left-aligned label built from
 * textCode, followed by a value span. The value span shows either a green label from valueCode or,
 * when one is given, the supplied rxElement. Every element gets mobile-only styles through the
 * same sequence on a pooled CssMedia: obtain it, fill it, set it, calculate, then free it.
 */
package com.valdedor.global.gui.profile

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span

/**
 * textCode always produces the row's label. A non-null rxElement replaces the value label
 * entirely, so valueCode is then ignored. With both valueCode and rxElement null, the value label
 * is empty.
 */
class ProfileStatisticsSection(
        val textCode: String,
        val valueCode: String? = null,
        val rxElement: RXElement? = null
) : RXComponent() {
    override fun RXElementConsumer.render() {
        span {
            name = "profile_statistics_section"
            this.setBackground("profile_statistic_background")
            // Mobile styles are built on a pooled media object, copied into the element, then released
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                // Every size here is given as a pixel value paired with PixelProperty(1080f)
                // through relativeTo, rather than as a bare pixel value.
                marginTop = relativeTo(PixelProperty(10f), PixelProperty(1080f))
                width = PercentageProperty(90f, PercentageProperty.Direction.WIDTH)
                height = relativeTo(PixelProperty(64f), PixelProperty(1080f))
            }
            cssMedia.setMedia(pooledCss)
            // calculateProperty follows setMedia so the computed properties include the media just
            // set. Pools.free comes last because the pool may hand the same object out again.
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
            label {
                this.setAlignment(Align.left)
                this.appendCode(textCode)
                // This pooledCss shadows the outer one, which has already gone back to the pool.
                // Each nested element obtains and frees its own.
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    fontSize = relativeTo(PixelProperty(34f), PixelProperty(1080f))
                    marginLeft = relativeTo(PixelProperty(25f), PixelProperty(1080f))
                    width = FitProperty()
                    height = FitProperty()
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }
            span {
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    marginLeft = relativeTo(PixelProperty(15f), PixelProperty(1080f))
                    width = FitProperty()
                    height = FitProperty()
                    align = Align.left
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                if (rxElement == null) {
                    label {
                        // Clearing first leaves the label holding only valueCode, or nothing when
                        // valueCode is null.
                        this.clearTextCode()
                        if (valueCode != null) {
                            appendCode(valueCode)
                        }

                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            fontSize = relativeTo(PixelProperty(33f), PixelProperty(1080f))
                            // Only the value text is colored. The label built from textCode keeps
                            // its default font color.
                            fontColor = Color.GREEN
                            width = FitProperty()
                            height = FitProperty()
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)
                    }
                } else {
                    +rxElement
                }
            }
        }
    }
}
