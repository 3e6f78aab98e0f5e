/*
 * Builds the tycoon shop's navigation bar: a sliding pin image plus two tappable containers
 * labelled "Per click" and "Per second". A tap plays a short scale pulse on its container and
 * moves the shared scroll velocity logic's scrollToScreen one step back or forward, then calls
 * touchUp on that logic. Each frame, PinLogic places the pin from the scroll pane's visual scroll
 * percentage. Every path force-unwraps the scroll pane and its velocity logic from
 * gameModel.gameRuntimeProperties, so both must be set before the bar renders or is tapped.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.scene2d_rx.ui.rx.elements.experimental.HorizontalGameAndTycoonShopScrollVelocity
import ktx.actors.KtxInputListener

class TycoonShopNavigation(val gameModel: GameModel,
        val categoryNames:ArrayList<String>) : RXComponent() {

    /**
     * Assigned only inside render; maxPinPosition reads it, so calling that getter before render
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pin: RXImage

    override fun RXElementConsumer.render() = span {
        setName("tycoon_shop_navigation")
        // childrenOnly makes the span itself ignore hits while its children, such as the two
        // containers, still receive them.
        setTouchable(Touchable.childrenOnly)
        setBackground("tycoon_shop_navigation_background", true)

        pin = image("tycoon_shop_navigation_pin") {
            addLogic(PinLogic())
            cssMedia.apply {
                // A pooled CssMedia gives the pin a mobile-only rule: fixed display, half of the
                // width and a fitted height. The rule is applied and the property is recalculated
                // before the media goes back to the pool.
                Pools.obtain(CssMedia::class.java).apply {
                    mobile {
                        setDisplay(CssProperties.Display.Fixed)
                        setWidth(PercentageProperty(50, PercentageProperty.Direction.WIDTH))
                        setHeight(FitProperty())
                    }
                }.also {
                    setMedia(it)
                    calculateProperty()
                    Pools.free(it)
                }
            }
        }

        div {
            setName("tycoon_shop_navigation_click_container")
            setTouchable(Touchable.enabled)
            addListener(object : KtxInputListener() {
                override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                    this@div.addAction(getArrowPressAction())
                    (gameModel.gameRuntimeProperties
                            .tycoonShopScrollPane!!
                            .scrollPaneVelocityLogic!! as HorizontalGameAndTycoonShopScrollVelocity).run {
                        // Targets the previous screen, with no lower bound checked here, then
                        // calls touchUp on the same velocity logic.
                        scrollToScreen -= 1
                        touchUp()
                    }
                    // Returning true claims the touch, so scene2d sends this listener the rest of
                    // this pointer's events.
                    return true
                }
            })

            label {
                setName("tycoon_shop_navigation_label")
                appendText("Per click")
            }

        }

        div {
            setName("tycoon_shop_navigation_click_container")
            setTouchable(Touchable.enabled)
            addListener(object : KtxInputListener() {
                override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                    this@div.addAction(getArrowPressAction())
                    (
                            gameModel.gameRuntimeProperties
                                    .tycoonShopScrollPane!!
                                    .scrollPaneVelocityLogic!! as HorizontalGameAndTycoonShopScrollVelocity
                            ).run {

                        // Mirror of the left container: targets the next screen, with no upper
                        // bound checked here.
                        scrollToScreen += 1
                        touchUp()
                    }
                    return true
                }
            })
            label {
                setName("tycoon_shop_navigation_label")
                appendText("Per second")
            }
        }

    }

    /**
     * This simplifies to pin.width, so the pin travels from x 0 to one pin width. For example, a
     * width of 120 gives a range of 0 to 120.
     */
    private val maxPinPosition get() = pin.width * 2f - pin.width


    inner class PinLogic : ElementLogic<RXImage> {
        override fun processLogic(element: RXImage, delta: Float) {
            // Clamping keeps overscroll from moving the pin past its range. A percent of 1.3
            // becomes 1, which puts the pin at maxPinPosition.
            val percent = MathUtils.clamp(gameModel.gameRuntimeProperties.tycoonShopScrollPane!!
                    .visualScrollPercentX, 0f, 1f)

            element.x = maxPinPosition * percent
        }
    }

    private inner class TycoonShopNavigationTextLogic  : ElementLogic<RXLabel> {
        override fun processLogic(element: RXLabel, delta: Float) {
            // scrollToScreen is used directly as an index, so it must lie within categoryNames or
            // this throws.
            val text = categoryNames[(gameModel.gameRuntimeProperties.tycoonShopScrollPane!!
                    .scrollPaneVelocityLogic!! as HorizontalGameAndTycoonShopScrollVelocity)
                    .scrollToScreen]
            // Sets the state only when the text changes, not on every frame.
            if (navigationText.get()!= text) {
                navigationText.set(text)
            }
        }
    }

 }

/**
 * Top-level, so all TycoonShopNavigation instances share this one state.
 */
private val navigationText = SafeState("Text on sholol")

private fun getArrowPressAction(): Action {
    // Scales up by 0.2 over 0.08 s and then back down by 0.2 over 0.08 s. Because scaleBy is
    // relative, each pulse nets to zero, even when taps overlap.
    return Actions.sequence(Actions.scaleBy(0.2f, 0.2f, 0.08f, Interpolation.smooth2), Actions.scaleBy(-0.2f, -0.2f, 0.08f, Interpolation.smooth2))
}
