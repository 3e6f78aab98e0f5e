/*
 * Renders a span holding a right-aligned label followed by an image drawn from iconTextureName,
 * each with default mobile sizing. A caller-supplied cssMedia is layered over the span's defaults.
 * Without one, cssId is used as the span's name instead. In each child, the defaults are set first
 * and the optional configuration lambdas run afterwards, so a caller's settings replace the
 * defaults. The created label is kept in the label property for use after rendering.
 */
package com.valdedor.utils.gui

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span

class IconLabelComponent(
        val iconTextureName: String,
        var cssId: String? = null,
        var cssMedia: CssMedia? = null,
        var labelConfiguration: (RXLabel.() -> Unit)? = null,
        var iconConfiguration: (RXImage.() -> Unit)? = null,
        // The same configurations, as callers write them with a named lambda parameter.
        var labelInit: ((RXLabel) -> Unit)? = null,
        var imageInit: ((RXImage) -> Unit)? = null
) : RXComponent() {

    /**
     * This is set only inside render, so reading it before the first render throws
     * UninitializedPropertyAccessException.
     */
    lateinit var label: RXLabel

    override fun RXElementConsumer.render() {
        span {
            this.cssMedia {
                this.mobile {
                    this.width = FitProperty()
                    this.height = FitProperty()
                    // The apply block reassigns the direction, so this top margin, like the bottom
                    // one below, ends up as 25 percent with direction HEIGHT.
                    this.marginTop = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                        this.direction = PercentageProperty.Direction.HEIGHT
                    }
                    this.marginBottom = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                        this.direction = PercentageProperty.Direction.HEIGHT
                    }
                    this.align = Align.right
                }
            }

            // The qualified this is needed because inside span, cssMedia refers to the span's own
            // media, not the constructor argument.
            val customMedia = this@IconLabelComponent.cssMedia
            if (customMedia != null) {
                // Custom styles are layered over the defaults above
                this.cssMedia.overrideMedia(customMedia)
                // This runs after overrideMedia, so it works on the merged defaults and custom
                // values.
                this.cssMedia.calculateProperty()
            } else {
                // cssId is applied only when no custom media is given, so it is ignored if both
                // are set.
                this.name = cssId
            }

            label = label {
                this.alignment = Align.right
                this.cssMedia {
                    this.mobile {
                        this.width = PercentageProperty(80f, PercentageProperty.Direction.WIDTH)
                        this.height = FitProperty()
                        this.fontSize = FitProperty()
                    }
                }

                // labelConfiguration runs before labelInit, so labelInit wins where both set the
                // same property.
                labelConfiguration?.invoke(this)
                labelInit?.invoke(this)
            }

            image(iconTextureName) {
                this.cssMedia {
                    this.mobile {
                        this.width = AspectRatioProperty(0.83707863f)
                        this.height = PercentageProperty(110f, PercentageProperty.Direction.WIDTH).apply {
                            this.direction = PercentageProperty.Direction.HEIGHT
                        }

                        // The left and right margins are 20 and 5 pixels, each passed to
                        // relativeTo together with 1080 pixels.
                        this.marginLeft = relativeTo(PixelProperty(20f), PixelProperty(1080f))
                        this.marginRight = relativeTo(PixelProperty(5f), PixelProperty(1080f))
                    }
                }

                // The icon follows the same order: defaults first, then iconConfiguration, then
                // imageInit.
                iconConfiguration?.invoke(this)
                imageInit?.invoke(this)
            }
        }
    }
}
