/*
 * Builds a collapsible shop panel whose scroll-pane body height follows a two-state Open/Closed
 * machine, finger panning and a per-frame ease. render reads the selected shop item and the
 * level's free space, forces the machine to Closed when the level is full or an item is selected,
 * and rebuilds the div, span and scrollPane tree. It attaches a pan listener, a frame logic and a
 * swipe logic to that tree. While the pane is pressed, the listener writes heights directly.
 * Otherwise the frame logic eases from lastTouchUpHeight toward the current state's height.
 * panStop and changeState capture the live height and reset elapsed so each ease starts where the
 * panel currently is.
 */
package com.valdedor.defence.gui.shop

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPTModel
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.ElementSwipeLogic
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.statemachine.Event
import com.valdedor.utils.statemachine.State
import com.valdedor.utils.statemachine.graph
import kotlinx.coroutines.runBlocking
import kotlin.math.min

class ExtendableDefenceShopComponent(val levelModel: LevelModel) : RXComponent() {

    /**
     * Set by touchDown and cleared by touchUp and by every render; while true, TycoonShopPaneLogic
     * leaves the height to the pan listener.
     */
    private var isPressed = false;

    private val interpolation = Interpolation.circleOut

    /**
     * Easing progress; setting it to 0 restarts the ease, and it reaches full progress once the
     * summed frame deltas reach 0.5.
     */
    private var elapsed = 0f

    /**
     * Start height of the ease, captured at panStop and changeState.
     */
    private var lastTouchUpHeight = 0f

    /**
     * Open is the initial state; SwipeDown moves Open to Closed and SwipeUp moves Closed to Open.
     */
    val visibilityStateMachine = graph {
        initialState(DefenceShopVisibilityState.Open)
        state(DefenceShopVisibilityState.Open) {
            allows(DefenceShopVisibilityState.Closed)
            on(TycoonShopSwipeEvent.SwipeDown) {
                transitionTo(DefenceShopVisibilityState.Closed)
            }
        }
        state(DefenceShopVisibilityState.Closed) {
            allows(DefenceShopVisibilityState.Open)
            on(TycoonShopSwipeEvent.SwipeUp) {
                transitionTo(DefenceShopVisibilityState.Open)
            }
        }
    }

    // Swiping up (+y) opens the shop, swiping down (-y) closes it.
    val swipeLogic = ElementSwipeLogic(80f, .01f).apply {
        // A deltaY of exactly zero sends no event; runBlocking blocks the calling thread until
        // consume returns.
        onSwipe = { _, deltaY ->
            if (deltaY > 0f) {
                runBlocking {
                    visibilityStateMachine.consume(TycoonShopSwipeEvent.SwipeUp)
                }
            } else if (deltaY < 0f) {
                runBlocking {
                    visibilityStateMachine.consume(TycoonShopSwipeEvent.SwipeDown)
                }
            }
        }
    }

    /**
     * Assigned during render; the listener, the frame logic and changeState dereference it with
     * !!, so they need render to have run first.
     */
    internal var tycoonShopBody: RXGroup? = null

    init {
        // Started here so the transitions in render and the swipe events act on a running machine.
        runBlocking {
            visibilityStateMachine.start()
        }
    }

    override fun RXElementConsumer.render() {
        // The tree is rebuilt here, so a press left over from the previous tree must not keep
        // blocking the ease.
        isPressed = false

        val itemIsSelected = TPTModel.defenceModel.selectedDefenceShopElement.bind(this) != null
        // Example: a max space of 10 with 10 used gives 0, which counts as full.
        val isLevelFull = levelModel.currentAvailableMaxSpace.bind(this) - levelModel.usedSpace.bind(this) <= 0
        val isTotallyClosed = isLevelFull || itemIsSelected

        // Runs on every render, so whenever space is free and nothing is selected the panel is put
        // back to Open, even if the user had swiped it closed.
        runBlocking {
            if (isTotallyClosed) {
                visibilityStateMachine.transitionTo(DefenceShopVisibilityState.Closed)
            } else {
                visibilityStateMachine.transitionTo(DefenceShopVisibilityState.Open)
            }
        }

        div {
            isTransform = false
            name = "defence_extendableShop"

            // Only touchable while the shop can be opened
            touchable = if (isTotallyClosed) {
                Touchable.disabled
            } else {
                Touchable.enabled
            }

            // Every css block follows the same pattern: take a pooled CssMedia, fill it, apply and
            // calculate it, then free it. Calculating before the free matters because a freed
            // object can be handed out again.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = PercentageProperty(100, PercentageProperty.Direction.WIDTH)
                align = Align.center
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
            addListener(TycoonShopPaneListener())
            addLogic(TycoonShopPaneLogic())
            addLogic(swipeLogic as ElementLogic<out RXGroup>)

            // A handle strip whose touchability and background switch with the same closed
            // condition as the outer div.
            span {
                if (isTotallyClosed) {
                    touchable = Touchable.disabled
                    setBackground("tycoon_shop_humb_blank")
                } else {
                    touchable = Touchable.enabled
                    setBackground("tycoon_shop_humb")
                }
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = PercentageProperty(100, PercentageProperty.Direction.WIDTH)
                    height = AspectRatioProperty(0.0842592592592592592592592592592593f)
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }

            // Show Top bar and tycoonShopBody
            div {
                setBackground("prussian_blue")
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    align = Align.center
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
                include(ExtendableDefenceShopNavigation(levelModel))
                // The body starts at the Closed height, and lastTouchUpHeight and elapsed start at
                // 0, so the panel first eases up from 0 when the state is Open.
                tycoonShopBody = scrollPane {
                    touchable = Touchable.childrenOnly
                    name = "tycoonShopBody"
                    setHorizontalScrollingDisabled(true)
                    setOverscrollLeft(false)
                    setOverscrollRight(false)
                    setCancelTouchFocusX(false)
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        align = Align.center
                        height = PixelProperty(DefenceShopVisibilityState.Closed.height())
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                    // Places the component's children inside the scrollable body.
                    children()
                }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun changeState(state: DefenceShopVisibilityState) {
        runBlocking {
            // Does nothing when the machine is already in the target state, so a running ease is
            // not restarted.
            if (visibilityStateMachine.currentState.id != state) {
                // Captures the live height before switching, so the new ease starts from the
                // panel's current position instead of jumping.
                lastTouchUpHeight = tycoonShopBody!!.css().height!!()
                visibilityStateMachine.transitionTo(state)
                elapsed = 0f
            }
        }
    }


    /**
     * Each state carries its target height as a NumberProperty, which callers invoke through
     * height() to get pixels.
     */
    sealed class DefenceShopVisibilityState(val height: NumberProperty) : State {
        object Closed : DefenceShopVisibilityState(PixelProperty(0))
        object Open : DefenceShopVisibilityState(PixelProperty(470) relativeTo PixelProperty(1080))
    }

    /**
     * The objects are singletons, so amount is shared; pan writes newHeight into Swipe.amount just
     * before consuming it.
     */
    sealed class TycoonShopSwipeEvent(var amount: Float = 0f) : Event {
        object Swipe : TycoonShopSwipeEvent()
        object SwipeDown : TycoonShopSwipeEvent()
        object SwipeUp : TycoonShopSwipeEvent()
    }

    private inner class TycoonShopPaneListener : ActorGestureListener() {

        override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
            isPressed = false
        }

        override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
            isPressed = true
        }

        override fun pan(event: InputEvent?, x: Float, y: Float, deltaX: Float, deltaY: Float) {
            // Adds the drag delta to the current height and clamps it below at the Closed height;
            // there is no upper clamp.
            val startHeight = tycoonShopBody!!.css().height?.invoke() ?: 0f
            var newHeight = startHeight + deltaY
            val closedHeight = DefenceShopVisibilityState.Closed.height()

            if (newHeight < closedHeight) {
                newHeight = closedHeight
            }

            with(tycoonShopBody!!) {
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    height = PixelProperty(newHeight)
                }
                // overrideMedia is used here, where render uses setMedia.
                cssMedia.overrideMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }

            // check to force state
            val midPoint = DefenceShopVisibilityState.Open.height() / 2f
            val delta = newHeight - midPoint
            if (delta > 50) {
                runBlocking {
                    visibilityStateMachine.transitionTo(DefenceShopVisibilityState.Open)
                }
            } else if (delta < -50) {
                runBlocking {
                    visibilityStateMachine.transitionTo(DefenceShopVisibilityState.Closed)
                }
            }

            TycoonShopSwipeEvent.Swipe.amount = newHeight
            runBlocking {
                visibilityStateMachine.consume(TycoonShopSwipeEvent.Swipe)
            }
        }

        override fun panStop(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
            // Once the finger lifts, isPressed is already false, so the frame logic eases from
            // this height toward whichever state the pan left the machine in.
            lastTouchUpHeight = tycoonShopBody!!.css().height!!()
            elapsed = 0f
        }
    }

    private inner class TycoonShopPaneLogic : ElementLogic<Div> {
        override fun processLogic(element: Div, delta: Float) {
            // Skipped while pressed, so it does not overwrite the heights the pan listener writes.
            if (!isPressed) {
                // Uses circleOut between the start height and the state's target, with alpha
                // capped at 1 so the value stops at the target.
                val newHeight = interpolation.apply(
                        lastTouchUpHeight,
                        (visibilityStateMachine.currentState.id as DefenceShopVisibilityState).height(),
                        min(elapsed, 1f))
                // Rewrites the css only when the height changes, so a settled panel triggers no
                // recalculation.
                if (newHeight != tycoonShopBody!!.css().height?.invoke()) {
                    with(tycoonShopBody!!) {
                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            height = PixelProperty(newHeight)
                        }
                        cssMedia.overrideMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)
                    }
                }
                // Keeps growing past 1; the min above holds the panel at the target.
                elapsed += delta * 2
            }
        }
    }

}
