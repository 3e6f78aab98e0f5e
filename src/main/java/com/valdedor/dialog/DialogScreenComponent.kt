/*
 * Builds a full-screen dialog overlay with three parts: a click-catching root, a character image,
 * and a tutorial text box with a typewriter-style reveal and a pulsing "tap to continue" prompt.
 * Each element sets its layout the same way: it obtains a pooled CssMedia, fills its mobile rules,
 * applies and calculates them, then returns the object to the pool. GameModel values drive the
 * overlay through bind: visibility, image, text code and the prompt flag. Touches on the overlay
 * dispatch DIALOG_CLICKED. The label's per-frame logic dispatches DIALOG_TEXT_PRESENT_FINISHED
 * once the revealed length reaches the text length.
 */
package com.valdedor.dialog

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import ktx.actors.KtxInputListener

class DialogScreenComponent(val gameModel: GameModel) : RXComponent() {

    override fun RXElementConsumer.render() {
        div {
            // Because visibility follows isDialogVisible on the root, the whole overlay and all
            // its children show or hide together.
            isVisible = gameModel.isDialogVisible.bind(this)
            // Enabling touch lets the full-screen container itself be hit, so taps outside the
            // child boxes can still reach the listener below.
            touchable = Touchable.enabled

            addListener(object : KtxInputListener() {
                override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                    Events.DIALOG_CLICKED.dispatch()

                    // Returning true claims the touch, so this listener also receives the matching
                    // touchUp for that pointer.
                    return true
                }
            })

            // calculateProperty runs before the media object goes back to the pool, because a
            // later obtain may hand the same instance to another element.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed
                width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.WIDTH
                }
                // The constructor is given WIDTH, but the apply block overrides the direction to
                // HEIGHT, so this is 100 percent of the height.
                height = PercentageProperty(100f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            div {
                // The texture name comes from dialogImage bound to this element, so a new image in
                // the model changes the background.
                setBackground(gameModel.dialogImage.bind(this).textureName)

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    display = CssProperties.Display.Fixed
                    // Sizes come from a 1080 pixel reference layout, so 840 against 1080 is about
                    // 0.78 of the reference.
                    width = PixelProperty(840f).relativeTo(PixelProperty(1080f))
                    height = PixelProperty(1158f).relativeTo(PixelProperty(1080f))
                    // The negative left margin pulls the image 100 reference pixels further left.
                    marginLeft = PixelProperty(-100f).relativeTo(PixelProperty(1080f))
                    marginBottom = PixelProperty(180f).relativeTo(PixelProperty(1080f))
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }

            div {
                setBackground("tutorial_background")

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    display = CssProperties.Display.Fixed
                    width = PixelProperty(1046f).relativeTo(PixelProperty(1080f))
                    height = PixelProperty(227f).relativeTo(PixelProperty(1080f))
                    marginRight = FitProperty()
                    marginLeft = FitProperty()
                    marginBottom = PixelProperty(70f).relativeTo(PixelProperty(1080f))
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                div {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = FitProperty()
                        marginLeft = PixelProperty(35f).relativeTo(PixelProperty(1080f))
                        marginRight = PixelProperty(35f).relativeTo(PixelProperty(1080f))
                        marginTop = PixelProperty(27f).relativeTo(PixelProperty(1080f))
                        marginBottom = PixelProperty(35f).relativeTo(PixelProperty(1080f))
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    label {
                        appendCode(gameModel.tutorialTextCode.bind(this))
                        addLogic(object : ElementLogic<RXLabel> {
                            override fun processLogic(element: RXLabel, delta: Float) {
                                // While the tap prompt is shown, end is set to -1 instead of the
                                // time-based count.
                                if (gameModel.tutorialShowTapToContinue.get()) {
                                    element.end = -1
                                } else {
                                    // Reveals one more character every 27 ms since the tutorial step started
                                    element.end = ((System.currentTimeMillis() - gameModel.tutorialStartTime.get()) / 27).toInt()
                                    // Worked example: 540 ms after the start time, end is 540 / 27
                                    // = 20, so a 20-character text meets this test. The event is
                                    // dispatched on every call while the test holds and the prompt
                                    // flag stays false.
                                    if (element.end >= element.text.length) {
                                        Events.DIALOG_TEXT_PRESENT_FINISHED.dispatch()
                                    }
                                }
                            }
                        })
                        // Wrapping with left alignment lets long tutorial text break across lines
                        // inside the fit-sized box.
                        setWrap(true)
                        setAlignment(Align.left)

                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            fontColor = Color.WHITE
                            width = FitProperty()
                            height = FitProperty()
                            fontSize = FitProperty()
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)
                    }
                }

                label {
                    // This is bound to the same flag that stops the timed reveal, so the prompt
                    // appears exactly when the label switches to end = -1.
                    isVisible = gameModel.tutorialShowTapToContinue.bind(this)
                    appendCode("tutorial.tap.to.continue")
                    setAlignment(Align.center)

                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = PixelProperty(30f).relativeTo(PixelProperty(1080f))
                        fontSize = PixelProperty(30f).relativeTo(PixelProperty(1080f))
                        marginBottom = PixelProperty(35f).relativeTo(PixelProperty(1080f))
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    // Each loop takes 2.8 seconds: a 1 second fade in, a 0.8 second hold and a 1
                    // second fade out, repeated without end.
                    addAction(Actions.forever(Actions.sequence(Actions.fadeIn(1f), Actions.delay(0.8f), Actions.fadeOut(1f))))
                }
            }
        }
    }
}
