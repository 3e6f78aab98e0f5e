/*
 * Renders a centred panel with a nine-patch window background that holds one label showing the
 * total number of research upgrades bought across all card types. The panel and the label each
 * obtain a pooled CssMedia, fill in mobile rules, pass it to their cssMedia, compute the
 * properties and then return the media to the pool. The label's text is a localisable code
 * followed by the sum read from ResearchCardType.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty.Direction.HEIGHT
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty.Direction.WIDTH
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.research.model.ResearchCardType
import com.valdedor.utils.Utils

class TotalResearchUpgradesDisplayComponent : RXComponent() {

    override fun RXElementConsumer.render() {
        div {
            // The 50-pixel insets on each side keep the corners of the window image unscaled while
            // the middle stretches to the panel's size.
            background = NinePatchDrawable(
                    NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))

            // The media is freed only after calculateProperty has used it, because the pool may
            // hand the same instance to the next element that obtains one.
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                width = PercentageProperty(85f, WIDTH)
                height = AspectRatioProperty(0.15f)
                align = Align.center

                // The bottom margin is given as 60 pixels relative to a 1080-pixel reference
                // rather than as a fixed pixel count.
                marginBottom = PixelProperty(60) relativeTo PixelProperty(1080)
            }
            cssMedia.media = media
            cssMedia.calculateProperty()
            Pools.free(media)


            label {
                val media = Pools.obtain(CssMedia::class.java)
                media.mobile {
                    width = FitProperty()
                    height = FitProperty()

                    fontSize = FitProperty()

                    marginLeft = PercentageProperty(4f, WIDTH)
                    marginRight = PercentageProperty(4f, WIDTH)
                    // The percentage is built with WIDTH and then switched to HEIGHT, so the top
                    // and bottom margins resolve against height.
                    marginTop = PercentageProperty(4f, WIDTH).apply { direction = HEIGHT }
                    marginBottom = PercentageProperty(4f, WIDTH).apply { direction = HEIGHT }
                }
                cssMedia.media = media
                cssMedia.calculateProperty()
                Pools.free(media)

                // Sums boughtAmount of every card type through bind with this label as context.
                // With 2, 0, 3 and 1 bought, the label shows the code followed by ": 7".
                val bindSumBuyedUpgrades = ResearchCardType.bindSumBuyedUpgrades(this)

                appendCode("laboratory.total.bought")
                appendText(": $bindSumBuyedUpgrades")
            }
        }
    }

}
