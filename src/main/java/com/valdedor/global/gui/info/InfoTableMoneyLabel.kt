/*
 * Renders the money readout as a currency icon beside a right-aligned label, both sized for mobile
 * through CssMedia. The label init binds the label to the model's money, clears its text and
 * writes the amount, either literally or abbreviated through ToiletPaperAmountUtil. The label and
 * the image each borrow a pooled CssMedia, override their own media with it and compute properties
 * before returning it to the pool, because a freed object may be handed out again.
 */
package com.valdedor.global.gui.info

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.gui.IconLabelComponent
import java.math.BigInteger

class InfoTableMoneyLabel(val gameModel: GameModel) : RXComponent() {
    /**
     * This is the threshold for literal display; at zero, only amounts of zero or below are
     * printed as they are, and every positive amount, such as 1500, goes through the abbreviating
     * converter.
     */
    val doNotRoundNumber = BigInteger("0")
    override fun RXElementConsumer.render() {
        include(
            IconLabelComponent(
                "currency",
                cssMedia = CssMedia {
                    mobile {
                        width = FitProperty()
                        height = FitProperty()
                        // Sizes are given against a 1080-pixel reference, as with this 15-pixel
                        // left margin.
                        marginLeft = PixelProperty(15f).relativeTo(PixelProperty(1080f))
                        // Right alignment here and on the label keeps the amount against the right
                        // edge.
                        align = Align.right
                    }
                },
                labelInit = { rxLabel ->
                    rxLabel.name = INFO_TABLE_MONEY_NAME
                    val media = Pools.obtain(CssMedia::class.java)
                    media.mobile {
                        fontSize = PixelProperty(61f).relativeTo(PixelProperty(1080f))
                    }
                    rxLabel.cssMedia.overrideMedia(media)
                    rxLabel.cssMedia.calculateProperty()
                    Pools.free(media)
                    rxLabel.setAlignment(Align.right)

                    val num = gameModel.money.bind(rxLabel)
                    rxLabel.clearTextCode()
                    // Amounts up to doNotRoundNumber are shown in full, larger ones abbreviated.
                    if (num <= doNotRoundNumber)
                        rxLabel.appendText("$num")
                    else
                        rxLabel.appendText(ToiletPaperAmountUtil.convertToPrettyString(num, 4))

                },
                imageInit = { rxImage ->
                    val media = Pools.obtain(CssMedia::class.java)
                    media.mobile {
                        // It is built with WIDTH and then switched to HEIGHT, so the 145 percent
                        // is finally taken along the height.
                        height = PercentageProperty(145f, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                        marginLeft = PixelProperty(20f).relativeTo(PixelProperty(1080f))
                        marginRight = PixelProperty(20f).relativeTo(PixelProperty(1080f))
                    }
                    rxImage.cssMedia.overrideMedia(media)
                    rxImage.cssMedia.calculateProperty()
                    Pools.free(media)
                }
            )
        )
    }
}
