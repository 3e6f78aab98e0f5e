/*
 * Builds a bottom navigation bar. A row of three background button images sits underneath a fixed
 * strip that holds a sliding pin image and three icon-and-title containers for screens 0, 1 and 2.
 * Two per-frame logics tie the bar to the game's horizontal scroll pane: one copies the pane's
 * target screen into gameModel.currentScreenState, and the other places the pin from the pane's
 * visual scroll percentage. Both logics dereference gameRuntimeProperties.gameScrollPane with !!,
 * so they must not run before that scroll pane is set.
 */
package com.valdedor.global.gui.bottomscrollpane

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.Span
import com.valdedor.scene2d_rx.ui.rx.elements.experimental.HorizontalGameAndTycoonShopScrollVelocity
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.span

class BottomScrollPaneComponent(private val gameModel: GameModel) : RXComponent() {

    /**
     * Assigned only inside render; getMaxPinPosition reads its width, so calling that earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pin: RXImage

    /**
     * Styles are built as CssMedia objects, and each is applied with setMedia followed by
     * calculateProperty. Pooled media are freed only after that calculation.
     */
    override fun RXElementConsumer.render() {
        span {
            setTransform(false)
            name = "bottomScrollPane"
            touchable = Touchable.childrenOnly
            addLogic(CurrentScreenStateLogic())

            val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = AspectRatioProperty(0.1388889f)
                align = Align.center
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            // One non-pooled media is shared by all three background images below, so a change
            // here restyles every one of them.
            val imageCss = CssMedia {
                mobile {
                    display = CssProperties.Display.Fixed
                    width = FitProperty()
                    height = PercentageProperty(100f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.HEIGHT
                    }
                }
            }

            // The indexes 0, 1 and 2 passed to BottomContainer are the same screen numbers used by
            // the LogoBottomContainers and stored in currentScreenState.
            include(BottomContainer(gameModel.currentScreenState, 0)) {
                image("bottomButton") {
                    cssMedia.setMedia(imageCss)
                    cssMedia.calculateProperty()
                }
            }

            include(BottomContainer(gameModel.currentScreenState, 1)) {
                image("bottomButton") {
                    cssMedia.setMedia(imageCss)
                    cssMedia.calculateProperty()
                }
            }

            include(BottomContainer(gameModel.currentScreenState, 2)) {
                image("bottomButton") {
                    cssMedia.setMedia(imageCss)
                    cssMedia.calculateProperty()
                }
            }

            // Inner strip with a fixed display that holds the pin and the three labelled
            // containers.
            span {
                setTransform(false)

                val pooledSpanCss: CssMedia = Pools.obtain(CssMedia::class.java)
                pooledSpanCss.mobile {
                    display = CssProperties.Display.Fixed
                    width = FitProperty()
                    height = AspectRatioProperty(0.14074074f)
                }
                cssMedia.setMedia(pooledSpanCss)
                cssMedia.calculateProperty()
                Pools.free(pooledSpanCss)

                // Stored in the pin field so that getMaxPinPosition can read its width. PinLogic
                // overwrites its x every frame, so any x set through styling is replaced.
                pin = image("12222BColor", true) {
                    addLogic(PinLogic())

                    val pooledPinCss: CssMedia = Pools.obtain(CssMedia::class.java)
                    pooledPinCss.mobile {
                        display = CssProperties.Display.Fixed
                        // The pin's width is 40 percent along the width direction, which also sets
                        // the distance it can travel in getMaxPinPosition.
                        width = PercentageProperty(40f, PercentageProperty.Direction.WIDTH)
                        height = PercentageProperty(100f, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                    }
                    cssMedia.setMedia(pooledPinCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledPinCss)
                }

                // Shop container for screen 0. Its width uses aspect ratio 1.6666666f instead of
                // 1f and its top margin is 20 percent instead of 10, so it is wider than the other
                // two containers.
                include(
                    LogoBottomContainer(
                        gameModel, gameModel.currentScreenState, 0,
                        "bottom.shop", "shop_umbrella_tiny",

                        CssMedia {
                            mobile {
                                height = FitProperty()
                                width = AspectRatioProperty(1.6666666f)
                                marginLeft = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
                                marginRight = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
                                marginTop = PercentageProperty(20f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                                marginBottom = PercentageProperty(20f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                            }
                        }
                    )
                )

                include(
                    LogoBottomContainer(
                        gameModel, gameModel.currentScreenState, 1,
                        "bottom.tycoon", "toiletpaper_normal",

                        CssMedia {
                            mobile {
                                height = FitProperty()
                                width = AspectRatioProperty(1f)
                                marginLeft = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
                                marginRight = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
                                marginTop = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                                marginBottom = PercentageProperty(20f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                            }
                        }
                    )
                )

                // The title and icon for the third slot are picked once per render from
                // laborEnabled. When it is false, the slot shows the "???" title and the
                // question_mark icon.
                val (buttonTitle, buttonIcon) = if (gameModel.laborEnabled.bind(this)) {
                    "bottom.laboratory" to "laboratory"
                } else {
                    "???" to "question_mark"
                }

                // This container still takes screen index 2 whichever title and icon were chosen
                // above.
                include(
                    LogoBottomContainer(
                        gameModel, gameModel.currentScreenState, 2,
                        buttonTitle, buttonIcon,

                        CssMedia {
                            mobile {
                                height = FitProperty()
                                width = AspectRatioProperty(1f)
                                marginLeft = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
                                marginRight = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
                                marginTop = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                                marginBottom = PercentageProperty(20f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                            }
                        }
                    )
                )

            }
        }
    }

    /**
     * Reads the screen that the scroll pane is heading to, not the one it currently shows. The
     * call throws a NullPointerException if gameScrollPane is null and a ClassCastException if its
     * velocity logic is another type.
     */
    private fun getCurrentScreen(): Int {
        val scrollPaneVelocity =
            gameModel.gameRuntimeProperties.gameScrollPane!!.scrollPaneVelocityLogic as HorizontalGameAndTycoonShopScrollVelocity

        return scrollPaneVelocity.scrollToScreen
    }

    /**
     * This is the largest x that keeps the pin's right edge inside the game width. For example, a
     * game width of 1080 and a pin width of 432 give 648.
     */
    private fun getMaxPinPosition(): Float {
        return gameModel.gameRuntimeProperties.gameWidth().toFloat() - pin.width
    }

    // Keeps the current screen state in sync with the screen the scroll pane is moving to.
    inner class CurrentScreenStateLogic : ElementLogic<Span> {
        /**
         * The state is written only when it differs, so a steady scroll does not trigger a set
         * every frame. getCurrentScreen is called a second time for the value that is stored.
         */
        override fun processLogic(element: Span, delta: Float) {
            if (gameModel.currentScreenState.get().toInt() != getCurrentScreen()) {
                gameModel.currentScreenState.set(getCurrentScreen())
            }
        }
    }

    // Moves the pin along the bar in proportion to the horizontal scroll position.
    inner class PinLogic : ElementLogic<RXImage> {
        /**
         * The scroll percentage is clamped to 0..1 and then scaled by the maximum pin position.
         * With a maximum of 648, a value of 0.5 gives x = 324, and an overscroll of 1.2 is clamped
         * to 1, which gives 648.
         */
        override fun processLogic(element: RXImage, delta: Float) {
            element.x = (MathUtils.clamp(
                gameModel.gameRuntimeProperties.gameScrollPane!!.visualScrollPercentX,
                0f,
                1f
            )) * getMaxPinPosition()
        }
    }

}
