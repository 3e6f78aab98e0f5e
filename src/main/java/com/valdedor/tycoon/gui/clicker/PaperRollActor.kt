/*
 * Builds an abstract clicker roll view whose render wraps the skin's own renderRoll output in a
 * div that fits its content in both directions, and keeps that div in rollContainer. Subclasses
 * supply renderRoll and a shop icon element, and gameModel starts null until a caller assigns it.
 */
package com.valdedor.tycoon.gui.clicker

import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.tycoon.gui.shop.icon.IconRXComponent

abstract class PaperRollActor(var gameModel: GameModel? = null) : RXComponent() {

    abstract fun RXElementConsumer.renderRoll()

    abstract fun getTycoonShopIconElement(): IconRXComponent

    var rollContainer: Div? = null

    override fun RXElementConsumer.render() {
        rollContainer =
            div {
                val pooledCss = Pools.obtain(CssMedia::class.java).apply {
                    mobile {
                        width = FitProperty()
                        height = FitProperty()
                    }
                }
                // Properties are calculated from the pooled media before it is freed, because
                // Pools.obtain can hand the same object out again afterwards.
                cssMedia.media = pooledCss
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
                renderRoll()
            }
    }
}
