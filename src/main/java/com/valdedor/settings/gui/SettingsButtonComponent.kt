/*
 * Renders one settings row as a span that holds a left-aligned label and a toggle button, all
 * styled for mobile. The span, the label and the button each build their styles the same way: they
 * take a CssMedia from the libGDX pool, hand it to their own cssMedia, calculate properties and
 * then free it back to the pool, in that order. The label text comes from textCode, and the row
 * and button names are built from cssID. The button's drawables and its click are tied to the
 * State<Boolean> passed in.
 */
package com.valdedor.settings.gui

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.State
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.Utils

class SettingsButtonComponent(
    val cssID: String,
    val textCode: String,
    val state: State<Boolean>,
): RXComponent() {
    override fun RXElementConsumer.render() {

        span {
            name = cssID
            // The row background is taken from the named drawable "profile_statistic_background".
            setBackground("profile_statistic_background")

            // Styles are built in a pooled media, applied, then returned to the pool
            val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
            // Only the mobile media is filled, so this row gets no styles for any other media.
            pooledCss.mobile {
                width = FitProperty()
                height = PixelProperty(125) relativeTo PixelProperty(1080)
                // The constructor is given WIDTH, but the apply block then changes direction to
                // HEIGHT, so HEIGHT is the direction this margin keeps.
                marginBottom = PercentageProperty(2, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }

                align = Align.left
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            // The media is freed only after calculateProperty has run, because the pool may give
            // the same object to the next caller once it is freed.
            Pools.free(pooledCss)

            label {
                appendCode(textCode)

                setAlignment(Align.left)

                // This pooled media is separate from the span's, and it follows the same obtain,
                // set, calculate and free order.
                val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = PercentageProperty(50, PercentageProperty.Direction.WIDTH)
                    height = FitProperty()

                    marginLeft = PercentageProperty(10, PercentageProperty.Direction.WIDTH)

                    // The font size is stated as 60 pixels against a 1080-pixel reference, in the
                    // same way as the row height.
                    fontSize = PixelProperty(60) relativeTo PixelProperty(1080)
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }

            button {
                // The button's name is built from cssID, so a cssID of "sound" gives
                // "sound-button".
                name = "$cssID-button"

                upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("settings_off_button")

                // A scene2d Button shows checkedDrawable while it is checked and upDrawable while
                // it is not, so it looks off until it is checked.
                checkedDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("settings_on_button")

                // The click is bound to the shared state, so every click goes through that
                // State<Boolean>.
                onClick = state

                val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = AspectRatioProperty(2.5714285f)

                    height = FitProperty()
                    marginTop = PercentageProperty(2.5f, PercentageProperty.Direction.WIDTH)
                    marginBottom = PercentageProperty(2.5f, PercentageProperty.Direction.WIDTH)
                    // A fit left margin next to a fixed right margin of 10 percent keeps the
                    // button toward the right side of the row.
                    marginLeft = FitProperty()
                    marginRight = PercentageProperty(10, PercentageProperty.Direction.WIDTH)
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }
        }
    }

}
