/*
 * Scrolls a single child widget inside a clipped rectangle by panning, damps the pan once the
 * widget is pulled past its edges, and eases it back after release. The pan callback adds scaled
 * drag deltas to widgetX and widgetY, caches the target edges from ScrollPaneBounds, and records
 * the resulting position in lastPanPos. While the pane is neither panning nor pressed, act()
 * interpolates from that position toward the cached edges. draw() turns widgetX and widgetY into
 * the widget's actor position each frame and draws it under a scissor clip. reInit() must run
 * before act() sees a child, because it creates the two lateinit listeners that act() and pan()
 * read.
 */
package com.valdedor.scene2d_rx.ui.rx.elements.scrollpane

import com.valdedor.scene2d_rx.ui.rx.x
import com.valdedor.scene2d_rx.ui.rx.y
import com.valdedor.scene2d_rx.ui.rx.width
import com.valdedor.scene2d_rx.ui.rx.height
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssValidator
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.RXActor
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import com.valdedor.scene2d_rx.ui.rx.elements.ScrollPaneVelocity
import kotlin.ReplaceWith
import kotlin.math.abs
import kotlin.math.min

/**
 * Holds at most one child, the widget: every add method below throws, and the child is swapped
 * only through the widget setter.
 */
open class RXScrollPane(actor: Actor? = null) : RXGroup(), RXElementConsumer {

    /**
     * Placeholder element. The widget initializer below stores it in the backing field without
     * running the setter, so this declaration alone does not add it as a child.
     */
    var defaultActor: RXActor = RXActor()
        .also { it.setName("default_scrollPane_Actor") }

    /**
     * Swaps the single child through super, because this class's own addActor throws. Removing an
     * actor that is not a child does nothing in a scene2d Group, so the first swap away from an
     * unadded defaultActor just adds the new value. The value must be an Actor, or the cast throws
     * ClassCastException.
     */
    var widget: RXElement = defaultActor
        set(value) {
            super.removeActor(field as Actor)
            field = value
            super.addActor(value as Actor)
        }

    var isHorizontalScrollingDisabled = false
        @JvmName("assignHorizontalScrollingDisabled") set
    var isVerticalScrollingDisabled = false
        @JvmName("assignVerticalScrollingDisabled") set

    /**
     * Horizontal offset that draw() copies straight to widget.x. Scrolling to reveal content on
     * the right makes it negative, while visualAmountX holds the positive amount.
     */
    var widgetX: Float = 0f

    /**
     * Vertical offset added to the widget's top-aligned position in draw(). At 0 the widget's top
     * edge sits at the pane's top, and positive values move the widget up.
     */
    var widgetY: Float = 0f
        @JvmName("assignWidgetY") set

    private val interpolation: Interpolation = Interpolation.sineOut
    /**
     * Where the last pan or programmatic scroll left the widget; act() eases from here toward the
     * cached edges.
     */
    private val lastPanPos: Vector2 = Vector2()

    /** The animation duration after panStop*/
    var total_Time: Float = 0.5f

    /**
     * Seconds elapsed in the return animation. Starting at 1 with total_Time 0.5 gives alpha 2,
     * clamped to 1, so before any pan each eased value already equals its target.
     */
    private var time: Float = 1f

    /** a reduction value to multiply on all pan values*/
    var generalScrollReduction: Float = 1.0f
        @JvmName("assignGeneralScrollReduction") set

    /** the initial slow reduct when pulling the scrollPane beyond bounds+overscroll
     * should be used together with [maxScrollSlowReduction] as they will be interpolated*/
    var startScrollSlowReduction: Float = 0.31f
        @JvmName("assignStartScrollSlowReduction") set

    /** final slow reduct value when pulling the scrollPane beyond bounds+overscroll
     * should be used together with [startScrollSlowReduction] as they will be interpolated*/
    var maxScrollSlowReduction: Float = 0.15f

    /** the overscroll distance beyond bounds at which [maxScrollSlowReduction] is reached*/
    var overscrollDistance: Int = 50

    /** if true, can overscroll this direction*/
    var overscrollTop: Boolean = true
        @JvmName("assignOverscrollTop") set
    /** if true, can overscroll this direction*/
    var overscrollRight: Boolean = true
        @JvmName("assignOverscrollRight") set

    /** if true, can overscroll this direction*/
    var overscrollBottom: Boolean = true
        @JvmName("assignOverscrollBottom") set

    /** if true, can overscroll this direction*/
    var overscrollLeft: Boolean = true
        @JvmName("assignOverscrollLeft") set

    /** if false panStop animation does not occur*/
    var isOverscrollResetEnabled: Boolean = true

    lateinit var clickListener: ClickListener
    lateinit var actorGestureListener: ActorGestureListener
        private set

    /**sets whether to allow this ScrollPane to cancel the other touchFocus, any touchDragged when panning disabled allows
     * other touch Focuses to be cancelled*/
    var isCancelTouchFocus = true

    /**sets whether to cancel the other touchFocus when horizontal panning*/
    var isCancelTouchFocusX = true
        @JvmName("assignCancelTouchFocusX") set

    /**sets whether to cancel the other touchFocus when vertical panning*/
    var isCancelTouchFocusY = true
    /**
     * A new logic object gets a back-reference to this pane before it is stored; null just
     * detaches the current one.
     */
    var scrollPaneVelocityLogic: ScrollPaneVelocity? = null
        @JvmName("assignScrollPaneVelocityLogic") set(value) {
            value?.scrollPane = this
            field = value
        }

    // Java-style setters, called as setOverscrollLeft(..) from the screens.
    fun setHorizontalScrollingDisabled(value: Boolean) {
        isHorizontalScrollingDisabled = value
    }

    fun setVerticalScrollingDisabled(value: Boolean) {
        isVerticalScrollingDisabled = value
    }

    fun setWidgetY(value: Float) {
        widgetY = value
        // the return animation eases toward the edge stored here: a scroll by code keeps its place
        widgetBottom = bounds.getBottom()
    }

    fun setGeneralScrollReduction(value: Float) {
        generalScrollReduction = value
    }

    fun setStartScrollSlowReduction(value: Float) {
        startScrollSlowReduction = value
    }

    fun setOverscrollTop(value: Boolean) {
        overscrollTop = value
    }

    fun setOverscrollRight(value: Boolean) {
        overscrollRight = value
    }

    fun setOverscrollBottom(value: Boolean) {
        overscrollBottom = value
    }

    fun setOverscrollLeft(value: Boolean) {
        overscrollLeft = value
    }

    fun setCancelTouchFocusX(value: Boolean) {
        isCancelTouchFocusX = value
    }

    fun setScrollPaneVelocityLogic(value: ScrollPaneVelocity?) {
        scrollPaneVelocityLogic = value
    }

    fun getVisualAmountX(): Float {
        return visualAmountX
    }

    /**
     * Positive horizontal scroll amount, the negation of widgetX. It is written by
     * updateScrollPosition, setVisualAmountX and the return animation.
     */
    private var visualAmountX: Float = 0f

    fun getVisualAmountY(): Float{
        return widgetY
    }

    /**
     * Moves the content vertically by code. It also updates lastPanPos.y, so a later return
     * animation starts from here instead of from the last drag; lastPanPos.x is kept.
     */
    fun setVisualAmountY(value: Float) {
        visualAmountY = value
        widgetY = value
        lastPanPos.set(lastPanPos.x, widgetY)
    }

    private var visualAmountY: Float = 0f

    val bounds: ScrollPaneBounds

    /**
     * Targets for the return animation. They are refreshed from bounds on every pan event, and the
     * bottom one also by setWidgetY, rather than read live in act().
     */
    private var widgetTop: Float = 0f
    private var widgetBottom: Float = 0f

    /**caches*/
    private var widgetRight: Float = 0f
    private var widgetLeft: Float = 0f

    private var hasPanned = false

    /** Constructor, defaultActor is automatically set.*/
    init {
        // Runs before bounds is assigned, so ScrollPaneBounds is built after the given actor is
        // already the widget, and the cached edges below come from that state.
        if(actor != null)
            consumeElement(actor as RXElement)

        bounds = ScrollPaneBounds(this)

        widgetTop = bounds.getTop()
        widgetBottom = bounds.getBottom()
        widgetRight = bounds.getRight()
        widgetLeft = bounds.getLeft()
    }

    /**
     * Called from reInit(), which clears the actor's old listeners first, so repeated calls do not
     * stack listeners.
     */
    private fun addGestureListener() {
        clickListener = object : ClickListener() {
            // Taking scroll focus on press routes the stage's scroll events to this pane. The
            // press still reaches ClickListener, so isPressed, read in act(), tracks the touch.
            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                scrollPaneVelocityLogic?.touchDown()

                if(stage != null)
                    stage.setScrollFocus(this@RXScrollPane)

                return super.touchDown(event, x, y, pointer, button)
            }

            override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                scrollPaneVelocityLogic?.touchUp()
                super.touchUp(event, x, y, pointer, button)
            }

        }
        actorGestureListener = object: ActorGestureListener() {
            // Runs for each drag step. When only horizontal scrolling is enabled, other actors'
            // touch focus is cancelled if the drag is mostly horizontal (deltaX 5, deltaY -2
            // cancels); the vertical case mirrors this, and in every other case focus is cancelled
            // on each step.
            override fun pan(event: InputEvent?, x: Float, y: Float, deltaX: Float, deltaY: Float) {
                scrollPaneVelocityLogic?.touchDown()

                hasPanned = true

                if(isCancelTouchFocus){
                    val dX = abs(deltaX)
                    val dY = abs(deltaY)
                    if(isVerticalScrollingDisabled && !isHorizontalScrollingDisabled){
                        if(dX > dY && isCancelTouchFocusX){
                            stage?.cancelTouchFocusExcept(actorGestureListener, this@RXScrollPane)
                        }
                    }
                    else if(!isVerticalScrollingDisabled && isHorizontalScrollingDisabled){
                        if(dY > dX &&  isCancelTouchFocusY){
                            stage?.cancelTouchFocusExcept(actorGestureListener, this@RXScrollPane)
                        }
                    }
                    else{
                        stage?.cancelTouchFocusExcept(actorGestureListener, this@RXScrollPane)
                    }
                }
                this@RXScrollPane.scrollPaneVelocityLogic?.pan(deltaX, deltaY)
                CssValidator.validateChangedPropertiesOnlyTree(widget)

                var overScrollAmountTopBottom: Float = 0f
                var overscrollAmountRightLeft: Float = 0f
                var overTopBottom = false
                var overRightLeft = false

                if(bounds.isWidgetTopInBounds()) {
                    overScrollAmountTopBottom = bounds.getInboundLengthTop()
                    overTopBottom = true
                }
                // If top and bottom both report in bounds, the bottom amount wins; in the same
                // way, right wins over left below.
                if(bounds.isWidgetBottomInBounds()){
                    overScrollAmountTopBottom = bounds.getInboundLengthBottom()
                    overTopBottom = true
                }


                if(bounds.isWidgetLeftInbounds()){
                    overscrollAmountRightLeft = bounds.getInboundLengthLeft()
                    overRightLeft = true
                }
                if(bounds.isWidgetRightInBounds()){
                    overscrollAmountRightLeft = bounds.getInboundLengthRight()
                    overRightLeft = true
                }


                if(overTopBottom) {
                    // Past an edge, the drag is scaled by a factor interpolated from
                    // startScrollSlowReduction to maxScrollSlowReduction. At 25 units past with
                    // overscrollDistance 50, percent is 0.5 and the factor 0.23, so deltaY 10 with
                    // generalScrollReduction 1 moves widgetY by 2.3. From 50 units on, the factor
                    // stays at 0.15.
                    val percent = min(1f, overScrollAmountTopBottom / overscrollDistance)

                    val scrollSlowReduction = Interpolation.linear.apply(startScrollSlowReduction, maxScrollSlowReduction,
                        percent)

                    widgetY += deltaY * scrollSlowReduction * generalScrollReduction
                }else {
                    widgetY += deltaY * generalScrollReduction
                }

                if(overRightLeft) {
                    val percent = min(1f, overscrollAmountRightLeft / overscrollDistance)

                    val scrollSlowReduction = Interpolation.linear.apply(startScrollSlowReduction, maxScrollSlowReduction,
                        percent)

                    widgetX += deltaX * scrollSlowReduction * generalScrollReduction
                }else {
                    widgetX += deltaX * generalScrollReduction
                }

                // A direction with overscroll turned off is snapped back onto its edge right after
                // the move instead of being damped.
                if(bounds.isWidgetTopInBounds() && !overscrollTop){
                    widgetY = bounds.getTop()
                }else if(bounds.isWidgetBottomInBounds() && !overscrollBottom){
                    widgetY =  bounds.getBottom()
                }

                if(bounds.isWidgetRightInBounds() && !overscrollRight){
                    widgetX = bounds.getRight()
                }else if(bounds.isWidgetLeftInbounds() && !overscrollLeft){
                    widgetX = bounds.getLeft()
                }

                // Resetting time restarts the return animation, and the edges cached here become
                // its targets once the touch ends.
                time = 0f
                widgetTop = bounds.getTop()
                widgetBottom = bounds.getBottom()
                widgetRight = bounds.getRight()
                widgetLeft = bounds.getLeft()

                updateScrollPosition()
                // Recorded after the clamps so easing starts from the position actually shown.
                lastPanPos.set(widgetX, widgetY)
            }

            // Only notifies the velocity logic. act() starts the return animation once isPanning
            // and isPressed are both false.
            override fun panStop(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                scrollPaneVelocityLogic?.touchUp()
                super.panStop(event, x, y, pointer, button)
            }

        }

        actorGestureListener.gestureDetector.setTapSquareSize(10f)

        this.addListener(actorGestureListener)
        this.addListener(clickListener)
    }

    /**
     * Listeners are created before Css.apply and the velocity logic's initialize run, and clear()
     * first drops the listeners from any earlier call.
     */
    override fun reInit() {
        cssMedia.reset()
        name = null
        clear()
        addGestureListener()
        init(this)
        Css.apply(this)
        scrollPaneVelocityLogic?.initialize(this)
    }

    /**
     * Points outside the pane's own rectangle return null even where the scrolled widget extends,
     * matching the clip used in draw(). The right and top edges are exclusive, so y equal to
     * height misses.
     */
    override fun hit(x: Float, y: Float, touchable: Boolean): Actor? {
        if(x < 0 || x >= width || y < 0 || y >= height) return null
        return super.hit(x, y, touchable)
    }

    override fun act(delta: Float) {
        // Delta is capped at 0.25 s here and in the animation below, so one long frame advances an
        // animation by at most a quarter second.
        scrollPaneVelocityLogic?.act(min(delta, 1/4f))

        //without a child there is nothing to scroll
        if(children.size == 0)
            // This early return also keeps act() from reading the lateinit listeners, which exist
            // only after reInit(), while there is no child.
            return

        super.act(delta)

        //overscrollPane returning from bounds on panStop once fully panned stopped and !touchDown
        if(!actorGestureListener.gestureDetector.isPanning && !clickListener.isPressed && isOverscrollResetEnabled){

            // With total_Time 0.5, a capped step of 0.25 gives alpha 0.5. sineOut reaches the
            // cached edge at alpha 1, and the clamp holds it there.
            time +=  min(delta, 1/4f)
            var alpha = time / total_Time

            if(alpha > 1) alpha = 1f

            CssValidator.validateChangedPropertiesOnlyTree(widget)

            if(bounds.isWidgetLeftInbounds()){
                widgetX = interpolation.apply(lastPanPos.x, widgetLeft, alpha)
                visualAmountX = widgetX
            }

            if(bounds.isWidgetRightInBounds()){
                widgetX = interpolation.apply(lastPanPos.x, widgetRight, alpha)
                visualAmountX = widgetX
            }

            if(bounds.isWidgetBottomInBounds(widgetBottom)){
                widgetY = interpolation.apply(lastPanPos.y,widgetBottom, alpha)
            }
            // Checked last, so the top target wins over the bottom one when both report in bounds.
            if(bounds.isWidgetTopInBounds()){
                widgetY = interpolation.apply(lastPanPos.y, widgetTop, alpha)
            }
            updateScrollPosition()

        }else if(hasPanned){
            // Cleared whenever the return branch is skipped: while panning or pressed, or when the
            // reset is disabled.
            hasPanned = false
        }


    }

    /**
     * Scroll amounts set by updateScrollPosition: the positive offset while inside the edges,
     * replaced by the edge value from bounds once the widget is past one.
     */
    var amountX = 0f
    var amountY = 0f

    /**
     * For example, widgetX -30 with no horizontal edge reported gives visualAmountX and amountX
     * 30. Past the right edge, amountX becomes the absolute value of bounds.getRight().
     */
    private fun updateScrollPosition(){
        val maxYOverscrolled = bounds.getTop()
        val minYInBounds = bounds.getBottom()
        val maxXOverscrolled = bounds.getRight()
        val minXInBounds = bounds.getLeft()

        visualAmountX = -widgetX

        var scrollValueX = visualAmountX

        if(bounds.isWidgetRightInBounds()){
            scrollValueX = abs(maxXOverscrolled)
        }else if(bounds.isWidgetLeftInbounds()){
            scrollValueX = minXInBounds
        }

        amountX = scrollValueX

        var scrollValueY = widgetY

        if(this.bounds.isWidgetTopInBounds()){
            scrollValueY =  abs(maxYOverscrolled)
        }else if(this.bounds.isWidgetBottomInBounds()){
            scrollValueY = minYInBounds
        }

        amountY = scrollValueY
    }

    /**
     * Shifts this actor by its margins while drawing markers and restores x and y at the end. The
     * markers show the origin in red, the widget's zero positions (height minus widget height,
     * width minus widget width), and the shifted x and y.
     */
    override fun drawDebug(shapes: ShapeRenderer) {
        val x = x
        val y = y

        this.x += marginLeft
        this.y += marginBottom

        if(children.size > 0) {

            shapes.set(ShapeRenderer.ShapeType.Filled)
            shapes.setColor(Color.BLUE)
            val widget = widget
            val widgetHeight = widget.height
            val widgetYZero = height - widgetHeight

            val mY = this.y
            val mX = this.x

            shapes.setColor(Color.RED)
            shapes.arc(0f,0f, 4f, 0f, 360f)

            shapes.setColor(Color.BLUE)
            shapes.arc(0f,widgetYZero, 4f, 0f, 360f)

            shapes.arc(0f,mY, 4f, 0f, 360f)

            val widgetWidth = widget.width
            val widgetXZero = width - widgetWidth

            shapes.arc(widgetXZero,0f, 4f, 0f, 360f)
            shapes.setColor(Color.CYAN)
            shapes.arc(mX,0f, 4f, 0f, 360f)
        }


        drawDebugBounds(shapes)

        val transform = computeTransform()
        applyTransform(shapes, transform)
        if(clipBegin(0f,0f, width, height)) {
            drawDebugChildren(shapes)
            shapes.flush()
            clipEnd()
        }
        resetTransform(shapes)
        this.x = x
        this.y = y
    }

    /**
     * Skips super.draw: the widget is positioned from widgetX and widgetY, then children are drawn
     * in this pane's transform under a scissor clip. With height 400 and layoutHeight 1000,
     * widgetY 0 puts widget.y at -600 (top edges aligned) and widgetY 600 puts it at 0 (bottom
     * edges aligned).
     */
    override fun draw(batch: Batch, parentAlpha: Float) {


        widget.x = widgetX
        widget.y = -widget.layoutHeight + height + widgetY

        val transform = computeTransform()
        applyTransform(batch, transform)
        // Flushing before clipBegin draws earlier batched sprites unclipped. The flush before
        // clipEnd draws the children while the scissor is still active.
        batch.flush()
        if(clipBegin(0f,0f, width, height)) {
            drawChildren(batch, parentAlpha)
            batch.flush()
            clipEnd()
        }
        resetTransform(batch)
    }

    override fun consumeElement(element: RXElement) {
        widget = element
    }

    /**
     * Takes a positive amount: x 120 puts the widget at widgetX -120, and lastPanPos.x follows so
     * a return animation starts from here.
     */
    fun setVisualAmountX(x: Float) {
        visualAmountX = x
        widgetX = -x
        lastPanPos.set(widgetX, lastPanPos.y)
    }

    /**
     * The percent is a fraction, so 1 scrolls to maxScrollDistanceX. With a widget narrower than
     * the pane, that distance is negative.
     */
    fun setVisualScrollPercentX(percentX: Float){
        setVisualAmountX(maxScrollDistanceX * percentX)
    }

    fun setVisualScrollPercentY(percentY: Float){
        setVisualAmountY(maxScrollDistanceY * percentY)
    }

    val visualScrollPercentX: Float
        get() {
            // Avoids dividing by zero when the widget is exactly the pane's width.
            if(maxScrollDistanceX == 0f) return 0f
            return visualAmountX / maxScrollDistanceX
        }

    val visualScrollPercentY: Float
        get() {
            if(maxScrollDistanceY == 0f) return 0f
            return getVisualAmountY() / maxScrollDistanceY
        }

    /**
     * With layoutHeight 1000 and height 400 this is 600, the widgetY at which draw() aligns the
     * bottom edges.
     */
    val maxScrollDistanceY: Float
        get() = widget.layoutHeight - height

    val maxScrollDistanceX: Float
        get() = widget.layoutWidth - width

    /**
     * Direct adds are blocked to keep the single-child rule; the widget setter calls
     * super.addActor instead.
     */
    @Deprecated("", ReplaceWith("throw UnsupportedOperationException(\"Use ScrollPane#setWidget.\")"))
    override fun addActor(actor: Actor?) {
        throw UnsupportedOperationException("Use ScrollPane#setWidget.")
    }

    @Deprecated(
        "ScrollPane may have only a single child.",
        ReplaceWith("throw UnsupportedOperationException(\"Use ScrollPane#setWidget.\")")
    )
    override fun addActorAt(index: Int, actor: Actor?) {
        throw UnsupportedOperationException("Use ScrollPane#setWidget.")
    }

    @Deprecated(
        "ScrollPane may have only a single child.",
        ReplaceWith("throw UnsupportedOperationException(\"Use ScrollPane#setWidget.\")")
    )
    override fun addActorBefore(actorBefore: Actor?, actor: Actor?) {
        throw UnsupportedOperationException("Use ScrollPane#setWidget.")
    }

    @Deprecated(
        "ScrollPane may have only a single child.",
        ReplaceWith("throw UnsupportedOperationException(\"Use ScrollPane#setWidget.\")")
    )
    override fun addActorAfter(actorAfter: Actor?, actor: Actor?) {
        throw UnsupportedOperationException("Use ScrollPane#setWidget.")
    }

}
