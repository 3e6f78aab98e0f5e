/*
 * Builds a shop entry whose inner pane buys items on touch: a short tap buys one item, and a held
 * press buys repeatedly in batches that grow the longer it is held. render() nests a touchable
 * pane with the shared background, which the subclass fills through its body, icon and
 * information-box renderers. The inner logic class records the press and shows a pressed look from
 * its touch listener, then decides each frame in processLogic whether to release, buy once or buy
 * a batch. Subclasses supply executeBuy and canByMoreTimes, which the logic calls.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.Utils
import ktx.actors.KtxInputListener

abstract class TycoonShopElementComponent : RXComponent() {
    /**
     * Element logic for handling the buy event through long time ongoing touch
     */
    inner class TycoonShopBuyElementLogic : ElementLogic<Div> {
        /**
         * Set by the touch-down listener and cleared on release, on early drift, or after a single
         * buy.
         */
        var touchDown : Boolean = false
        /**
         * Holds screen coordinates from Gdx.input rather than the listener's local x and y,
         * because processLogic compares it against Gdx.input.
         */
        var touchPoint : Vector2 = Vector2()

        /**
         * Seconds since the last touch-down; below 1 it means a tap, and from 1 up it picks the
         * batch size.
         */
        var since : Float = 0f
        /**
         * Grows while the press is held and is reset only when a batch fires, so batches come at
         * most once per pressBuyDelay seconds.
         */
        private var elapsed: Float = 0f
        private val pressBuyDelay: Float = 0.5f

        override fun initialize(element: Div) {
            element.addListener(object : KtxInputListener() {
                override fun touchDown(
                    event: InputEvent,
                    x: Float,
                    y: Float,
                    pointer: Int,
                    button: Int
                ): Boolean {
                    touchDown = true
                    since = 0f
                    touchPoint.set(Gdx.input.x.toFloat(), Gdx.input.y.toFloat())

                    element.apply{
                        // pressed look: small margin around the element
                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            marginTop = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                            marginRight = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                            marginBottom = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                            marginLeft = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                        }
                        cssMedia.overrideMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)
                    }

                    // Returning true lets scene2d deliver the later events of this touch to this
                    // listener.
                    return true
                }
            })

            // This second listener only restores the background on touch-up, and its touchDown
            // returns true so that it receives that touchUp.
            element.addListener(object : KtxInputListener() {
                override fun touchDown(
                    event: InputEvent,
                    x: Float,
                    y: Float,
                    pointer: Int,
                    button: Int
                ): Boolean = true

                override fun touchUp(
                    event: InputEvent,
                    x: Float,
                    y: Float,
                    pointer: Int,
                    button: Int
                ) {
                    element.background = backgroundUP
                }
            })
        }

        /**
         * Undoes the pressed look by restoring the background and setting all four margins back to
         * zero.
         */
        fun makeButtonGoUp(element: Div){
            element.apply{
                background = backgroundUP
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    marginTop = PixelProperty(0f)
                    marginRight = PixelProperty(0f)
                    marginBottom = PixelProperty(0f)
                    marginLeft = PixelProperty(0f)
                }
                cssMedia.overrideMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }
        }

        override fun processLogic(element: Div, delta: Float) {
            if(touchDown){
                since += delta
                elapsed += delta

                // A released button ends the press, but the branches below still run once in this
                // same frame.
                if(!Gdx.input.isButtonPressed(Input.Buttons.LEFT)){
                    touchDown = false
                    makeButtonGoUp(element)
                }

                // Moving more than 3 pixels within the first second cancels the press, and no buy
                // happens while the button stays down.
                if(!touchPoint.epsilonEquals(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 3f) && since < 1f){
                    touchDown = false
                    makeButtonGoUp(element)
                }

                // then use "since" to make a "press" button
                if(since < 1f){ // if the user pressed it for less than 1 second only buy 1 item
                    if(Gdx.input.isButtonPressed(Input.Buttons.LEFT)) return
                    executeBuy(1)
                    touchDown = false
                }else if(canByMoreTimes()) if(elapsed >= pressBuyDelay){
                    elapsed = 0f
                    when{
                        since > 10f -> executeBuy(2000)
                        since > 9f -> executeBuy(1000)
                        since > 8f -> executeBuy(500)
                        since > 7f -> executeBuy(200)
                        since > 6f -> executeBuy(50)
                        since > 4.5f -> executeBuy(10)
                        since > 2.5f -> executeBuy(5)
                        since > 1f -> executeBuy(1)
                    }
                }
            }
        }
    }

    /**
     * Executes a buy with the amount of items to buy at the same time.
     * [times] how often should we buy the thing.
     */
    abstract fun executeBuy(times: Int)

    /**
     * Checks if more items can be bought
     */
    abstract fun canByMoreTimes(): Boolean

    /**
     * These renderers return functions that render() invokes with the element being built.
     */
    abstract fun renderIcon(): (RXElementConsumer) -> Unit
    abstract fun renderBody(): (Div) -> Unit
    abstract fun renderInformationBox(): (RXElementConsumer) -> Unit

    /**
     * This background marks the unpressed look and is restored on release.
     */
    protected val backgroundUP = Utils.assetManager.getAsyncAtlasRegionDrawable("upgrade_background")

    override fun RXElementConsumer.render() {
        div {
            name = "tycoon_shop_element_pane"
            div {
                // setMedia gives the inner pane fit width and height, and the pressed look later
                // only overrides its margins.
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    height = FitProperty()
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                // Without this the pane would not get the touch events that the buy listeners
                // need.
                touchable = Touchable.enabled

                background = backgroundUP

                // The body is rendered directly into the pane, before the span that holds the icon
                // and the information box.
                renderBody()(this)

                span {
                    name = "tycoon_shop_element_content_pane"
                    renderIcon()(this)
                    renderInformationBox()(this)
                }
            }
        }
    }
}
