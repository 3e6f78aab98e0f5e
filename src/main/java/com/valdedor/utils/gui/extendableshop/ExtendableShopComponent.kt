/*
 * Builds a bottom shop panel whose body height follows vertical drags and then eases to a height
 * set by a visibility state machine. The machine starts in Open; swipes on the panel send SwipeUp
 * or SwipeDown events, and changeState moves it directly. While a finger is down the drag listener
 * sets the body height itself and the per-frame logic stays idle. When the finger is up, the logic
 * animates from lastTouchUpHeight to the current state's height using elapsed. render must run
 * before any drag, frame update or changeState, because they all read the body it creates.
 */
package com.valdedor.utils.gui.extendableshop

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.ElementSwipeLogic
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import com.valdedor.utils.statemachine.graph
import kotlinx.coroutines.runBlocking
import kotlin.math.min

class ExtendableShopComponent(val shopActorName: String = "extendableShop") : RXComponent() {
    private val interpolation: Interpolation = Interpolation.circleOut
    /**
     * Assigned only in render; the listener, the frame logic and changeState dereference it with
     * !!.
     */
    private var tycoonShopBody: RXScrollPane? = null
    /**
     * Start height of the current animation, captured when a drag stops or changeState runs.
     */
    private var lastTouchUpHeight = 0f
    /**
     * Animation progress, reset to 0 when a new animation starts and clamped to 1 where it is
     * read.
     */
    private var elapsed = 0f
    /**
     * While true, the frame logic leaves the body height to the drag listener.
     */
    private var isPressed = false

    /**
     * The three states only move between neighbours: a SwipeUp goes from Closed to Open to
     * WideOpen, and a SwipeDown goes the other way.
     */
    val visibilityStateMachine = graph {
        initialState(TycoonShopVisibilityState.Open)

        state(TycoonShopVisibilityState.WideOpen) {
            allows(TycoonShopVisibilityState.Open, TycoonShopVisibilityState.Closed)

            on(TycoonShopSwipeEvent.SwipeDown) {
                transitionTo(TycoonShopVisibilityState.Open)
            }
        }

        state(TycoonShopVisibilityState.Open) {
            allows(TycoonShopVisibilityState.WideOpen, TycoonShopVisibilityState.Closed)

            on(TycoonShopSwipeEvent.SwipeUp) {
                transitionTo(TycoonShopVisibilityState.WideOpen)
            }
            on(TycoonShopSwipeEvent.SwipeDown) {
                transitionTo(TycoonShopVisibilityState.Closed)
            }
        }

        state(TycoonShopVisibilityState.Closed) {
            allows(TycoonShopVisibilityState.WideOpen, TycoonShopVisibilityState.Open)

            on(TycoonShopSwipeEvent.SwipeUp) {
                transitionTo(TycoonShopVisibilityState.Open)
            }
            // Closed handles the Swipe event sent on each drag step and stays in Closed.
            on(TycoonShopSwipeEvent.Swipe) {
                transitionTo(TycoonShopVisibilityState.Closed)
            }
        }
    }

    val swipeLogic = ElementSwipeLogic(80F, 0.01F).apply {
        // The sign of the vertical velocity picks the event: positive sends SwipeUp, negative
        // sends SwipeDown, and exactly zero sends nothing.
        onSwipe = { velX, velY ->
            if (velY > 0F)
                runBlocking { visibilityStateMachine.consume(TycoonShopSwipeEvent.SwipeUp) }
            else if (velY < 0F)
                runBlocking { visibilityStateMachine.consume(TycoonShopSwipeEvent.SwipeDown) }
        }
    }

    init {
        // The machine is suspending, so it is started and driven through runBlocking on the
        // calling thread.
        runBlocking {
            visibilityStateMachine.start()
        }
    }

    override fun RXElementConsumer.render() {
        // A fresh render clears any press left over, so the frame logic resumes animating.
        isPressed = false

        div {
            isTransform = false
            name = shopActorName

            touchable = Touchable.enabled
            // Each pooled CssMedia serves only to compute this element's properties and goes back
            // to the pool after calculateProperty.
            val divMedia = Pools.obtain(CssMedia::class.java)
            divMedia.mobile {
                width = PercentageProperty(100, PercentageProperty.Direction.WIDTH)
                align = Align.center
            }
            cssMedia.setMedia(divMedia)
            cssMedia.calculateProperty()
            Pools.free(divMedia)
            addListener(TycoonShopPaneListener())
            addLogic(TycoonShopPaneLogic())
            addLogic(swipeLogic as ElementLogic<out RXGroup>)

            span {
                setBackground("tycoon_shop_humb")
                val spanMedia = Pools.obtain(CssMedia::class.java)
                spanMedia.mobile {
                    width = FitProperty()
                    height = AspectRatioProperty(0.08425926F)
                }
                cssMedia.setMedia(spanMedia)
                cssMedia.calculateProperty()
                Pools.free(spanMedia)
            }

            // The reference is kept so the listener and the frame logic can resize this pane.
            tycoonShopBody = scrollPane {
                touchable = Touchable.childrenOnly
                name = "tycoonShopBody"

                isVerticalScrollingDisabled = true
                isVerticalScrollingDisabled = true
                overscrollTop = false
                overscrollRight = false
                overscrollLeft = false
                overscrollBottom = false

                val bodyMedia = Pools.obtain(CssMedia::class.java)
                bodyMedia.mobile {
                    width = FitProperty()
                    height = FitProperty()
                    align = Align.center
                }
                cssMedia.setMedia(bodyMedia)
                cssMedia.calculateProperty()
                Pools.free(bodyMedia)

                // The component's own children go inside the scroll pane, so their visible area
                // grows and shrinks with the panel.
                children()
            }
        }
    }

    private inner class TycoonShopPaneListener : ActorGestureListener() {
        override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
            isPressed = true
        }

        override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
            isPressed = false
        }

        override fun panStop(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
            // The next animation starts from the height the drag left, so the panel eases from
            // there rather than jumping.
            lastTouchUpHeight = tycoonShopBody!!.css().height!!()
            elapsed = 0F
        }

        override fun pan(event: InputEvent, x: Float, y: Float, deltaX: Float, deltaY: Float) {
            // The drag adds deltaY to the current height, so dragging up by 30 px makes the body
            // 30 px taller.
            val toMove = (tycoonShopBody!!.css().height?.invoke() ?: 0F) + deltaY
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile { height = PixelProperty(toMove) }
            tycoonShopBody!!.cssMedia.overrideMedia(media)
            tycoonShopBody!!.cssMedia.calculateProperty()
            Pools.free(media)

            // Past 100 px from the Open height the state switches during the drag. For example, an
            // Open height of 300 dragged to 420 gives a diff of 120 and selects WideOpen, while
            // 220 gives -80 and leaves the state unchanged.
            val diff = toMove - TycoonShopVisibilityState.Open.height()

            when {
                100F < diff -> runBlocking {
                    visibilityStateMachine.transitionTo(TycoonShopVisibilityState.WideOpen)
                }
                -100F > diff -> runBlocking {
                    visibilityStateMachine.transitionTo(TycoonShopVisibilityState.Closed)
                }
            }

            // The drag height is stored on the shared Swipe event object before it is consumed.
            TycoonShopSwipeEvent.Swipe.amount = toMove
            runBlocking { visibilityStateMachine.consume(TycoonShopSwipeEvent.Swipe) }
        }
    }

    private inner class TycoonShopPaneLogic : ElementLogic<Div> {
        override fun processLogic(element: Div, delta: Float) {
            if (!isPressed) {
                // With circleOut, a move from 200 to 400 at elapsed 0.25 gives sqrt(1 - 0.75²) ≈
                // 0.66 of the distance, about 332.
                val toMoveHeight = interpolation.apply(
                    lastTouchUpHeight,
                    (visibilityStateMachine.currentState.id as TycoonShopVisibilityState).height(),
                    min(elapsed, 1F)
                )

                // The height is only overridden when it differs, so a settled panel does no CSS
                // work each frame.
                if (toMoveHeight != tycoonShopBody!!.css().height?.invoke()) {
                    val media = Pools.obtain(CssMedia::class.java)
                    media.mobile { height = PixelProperty(toMoveHeight) }
                    tycoonShopBody!!.cssMedia.overrideMedia(media)
                    tycoonShopBody!!.cssMedia.calculateProperty()
                    Pools.free(media)
                }

                // Doubling delta completes the ease in half a second; elapsed keeps growing
                // afterwards, but min holds the result at the target.
                elapsed += delta * 2
            }
        }
    }

    @Throws(InterruptedException::class)
    fun changeState(state: TycoonShopVisibilityState) {
        runBlocking {
            if (visibilityStateMachine.currentState.id != state) {
                lastTouchUpHeight = tycoonShopBody!!.css().height!!()
                visibilityStateMachine.transitionTo(state)
                elapsed = 0F
            }
        }
    }
}
