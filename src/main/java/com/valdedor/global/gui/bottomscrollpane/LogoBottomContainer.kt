/*
 * Draws one entry of a bottom navigation bar as a reactive component, comparing a shared
 * current-screen state with the screen index this entry stands for. Every entry shows its image.
 * The entry of the active screen also gets a larger image, a caption and left and right arrows.
 * Touching the entry or an arrow sends the game scroll pane to a screen by assigning
 * scrollToScreen on its velocity logic and then calling touchUp(). Arrow presses also play a short
 * scale pulse built by arrowPressAction.
 */
package com.valdedor.global.gui.bottomscrollpane

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.scene2d_rx.ui.rx.elements.experimental.HorizontalGameAndTycoonShopScrollVelocity
import ktx.actors.onClick
import ktx.actors.onTouchDown

/**
 * activationScreenNumber is the screen this entry belongs to and sends the scroll to;
 * currentScreenState is shared with BottomContainer.
 */
class LogoBottomContainer(
    val gameModel: GameModel,
    private val currentScreenState: SafeState<Int>,
    val activationScreenNumber: Int,
    private val screenNameCode: String,
    private val imageName: String,
    private val imageCss: CssMedia
) : RXComponent() {

    override fun RXElementConsumer.render() {
        include(BottomContainer(currentScreenState, activationScreenNumber)) {

            // Read once through bind and compared with activationScreenNumber in four places
            // below, so active and inactive entries differ only by this value.
            val currentScreen = currentScreenState.bind(this)

            span {
                touchable = Touchable.enabled

                // Touching the container scrolls to its screen
                onTouchDown {
                    // The target is assigned before touchUp(), in the same order as both arrow
                    // handlers. The !! throws if no scroll pane is set yet, and the cast throws if
                    // the velocity logic is another type.
                    gameModel.gameRuntimeProperties.gameScrollPane!!.scrollPaneVelocityLogic.run {
                        this as HorizontalGameAndTycoonShopScrollVelocity
                        scrollToScreen = activationScreenNumber
                        touchUp()
                    }
                }

                css {
                    mobile {
                        width = FitProperty()
                        height = FitProperty()
                        align = Align.center
                    }
                }

                // Arrows are built only for the active entry; inactive entries show just their
                // image.
                if (currentScreen == activationScreenNumber) {


                    // Outer margin 10% and inner margin 5% of width, mirrored by arrowRightCss, so
                    // both sides of the image take the same room.
                    val arrowLeftCss = CssMedia {
                        mobile {
                            // 45 on a 1080 reference height, with width equal to height through
                            // the 1:1 aspect ratio.
                            height = PixelProperty(45) relativeTo PixelProperty(1080)
                            width = AspectRatioProperty(1f)
                            marginRight = PercentageProperty(5, PercentageProperty.Direction.WIDTH)
                            marginLeft = PercentageProperty(10, PercentageProperty.Direction.WIDTH)
                        }
                    }

                    // Screen 0 has no screen to its left, so it gets an empty div with the same
                    // css. That div keeps the left side as wide as an arrow would be, so the image
                    // stays centred.
                    if (activationScreenNumber > 0) {
                        image("shop_navigation_arrow") {
                            touchable = Touchable.enabled
                            css(arrowLeftCss)

                            onClick {
                                addAction(arrowPressAction)

                                gameModel.gameRuntimeProperties.gameScrollPane!!.scrollPaneVelocityLogic.run {
                                    this as HorizontalGameAndTycoonShopScrollVelocity
                                    // From screen 1 the target is 0. This branch only runs when
                                    // activationScreenNumber is above 0, so the target is never
                                    // negative.
                                    scrollToScreen = activationScreenNumber - 1
                                    touchUp()
                                }
                            }
                        }
                    } else div { css(arrowLeftCss) }
                }

                div {
                    css {
                        mobile {
                            width = FitProperty()
                            height = FitProperty()
                            align = Align.center
                        }
                    }
                    image(imageName) {
                        css(imageCss)
                        // Only the active entry's image is changed. Inactive entries keep imageCss
                        // as given.
                        if (currentScreen == activationScreenNumber) {
                            // Enlarge the image of the active screen
                            val pooledCss = Pools.obtain(CssMedia::class.java)
                            // 110 on the same 1080 reference as the arrows' 45, so the active
                            // image is drawn larger than them.
                            pooledCss.mobile { height = PixelProperty(110) relativeTo PixelProperty(1080) }
                            cssMedia.overrideMedia(pooledCss)
                            cssMedia.calculateProperty()
                            Pools.free(pooledCss)
                        }
                    }
                    // Caption of the active screen
                    if (currentScreen == activationScreenNumber) {
                        label {
                            setAlignment(Align.center)

                            // The caption is screenNameCode passed to appendCode, not literal
                            // text.
                            appendCode(screenNameCode)


                            css {
                                mobile {
                                    fontSize = PixelProperty(35) relativeTo PixelProperty(1080)
                                    width = PercentageProperty(100, PercentageProperty.Direction.WIDTH)
                                    // Built with the WIDTH direction, then switched to HEIGHT, so
                                    // the gap under the caption is 20% of height.
                                    marginBottom = PercentageProperty(20, PercentageProperty.Direction.WIDTH).also {
                                        it.direction = PercentageProperty.Direction.HEIGHT
                                    }
                                }
                            }
                        }
                    }
                }
                if (currentScreen == activationScreenNumber) {
                    val arrowRightCss = CssMedia {
                        mobile {
                            height = PixelProperty(45) relativeTo PixelProperty(1080)
                            width = AspectRatioProperty(1f)
                            marginLeft = PercentageProperty(5, PercentageProperty.Direction.WIDTH)
                            marginRight = PercentageProperty(10, PercentageProperty.Direction.WIDTH)
                        }
                    }

                    // Screen 2 gets no right arrow, so targets stop at 2. From screen 2 only the
                    // left arrow navigates, and the empty div keeps the layout symmetric.
                    if (activationScreenNumber < 2) {
                        image("navigation_arrow_right") {
                            touchable = Touchable.enabled
                            css(arrowRightCss)

                            onClick {
                                addAction(arrowPressAction)
                                gameModel.gameRuntimeProperties.gameScrollPane!!.scrollPaneVelocityLogic.run {
                                    this as HorizontalGameAndTycoonShopScrollVelocity
                                    scrollToScreen = activationScreenNumber + 1
                                    touchUp()
                                }
                            }
                        }

                    } else div { css(arrowRightCss) }
                }


            }

        }
    }

    // A new action on every access, so each press runs its own animation
    private val arrowPressAction: Action
        get() {
            // Grows by 0.2 over 0.08 s, then shrinks by the same 0.2. The sequence takes 0.16 s in
            // total and ends at the scale it started from.
            val scaleOut = Actions.scaleBy(.2f, .2f, .08f, Interpolation.smooth2)
            val scaleIn = Actions.scaleBy(-.2f, -.2f, .08f, Interpolation.smooth2)
            return Actions.sequence(scaleOut, scaleIn)
        }
}
