/*
 * Wraps any scene2d Actor as a shop icon. On each render it puts the actor in an RXWrapper, gives
 * the wrapper fit-sized width and height through a pooled CssMedia that is freed right after
 * calculation, and emits the wrapper.
 */
package com.valdedor.defence.gui.shop

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.utils.gui.RXWrapper

class ActorDefenceShopIconElement(val actor: Actor) : RXComponent()
{
    override fun RXElementConsumer.render() {
        val wrapper = RXWrapper(actor)

        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile {
            setWidth(FitProperty())
            setHeight(FitProperty())
        }
        wrapper.cssMedia.setMedia(pooledCss)
        wrapper.cssMedia.calculateProperty()
        Pools.free(pooledCss)

        +wrapper
    }
}
