package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.Disableable
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.rx.State

/**
 * An actor that can be pushed down, up, or toggled. The different visual states are defined by [Drawable]s.
 *
 * @property checkedOffsetX The horizontal offset of the children while the button is checked
 * @property checkedOffsetY The vertical offset of the children while the button is checked
 * @property pressedOffsetX The horizontal offset of the children while the button is pressed
 * @property pressedOffsetY The vertical offset of the children while the button is pressed
 * @property unpressedOffsetX The horizontal offset of the children otherwise
 * @property unpressedOffsetY The vertical offset of the children otherwise
 * @property onClick A state which mirrors the checked state and is updated on every click
 */
open class RXButton : Div(), Disableable {

    var overDrawable: Drawable? = null
    var downDrawable: Drawable? = null
        @JvmName("assignDownDrawable") set
    var focusedDrawable: Drawable? = null
    var disabledDrawable: Drawable? = null
        @JvmName("assignDisabledDrawable") set
    var checkedDrawable: Drawable? = null
    var checkedOverDrawable: Drawable? = null
    var checkedDownDrawable: Drawable? = null
    var checkedFocusedDrawable: Drawable? = null
    var upDrawable: Drawable? = null
        @JvmName("assignUpDrawable") set

    fun setUpDrawable(drawable: Drawable?) { upDrawable = drawable }
    fun setDownDrawable(drawable: Drawable?) { downDrawable = drawable }
    fun setDisabledDrawable(drawable: Drawable?) { disabledDrawable = drawable }

    var unpressedOffsetX: Float = 0f
    var unpressedOffsetY: Float = 0f

    var pressedOffsetX: Float = 0f
    var pressedOffsetY: Float = 0f

    var checkedOffsetX: Float = 0f
    var checkedOffsetY: Float = 0f

    var programmaticChangeEvents = true

    var cancelTouchDownEvents: Boolean = false

    private var checked: Boolean = false

    var isChecked: Boolean
        get() = checked
        set(value) {
            setChecked(value, programmaticChangeEvents)
        }

    private var disabled: Boolean = false

    var onClick: State<Boolean>? = null

    val clickListener: ClickListener = object : ClickListener() {
        override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
            // When set, touch down and up stop propagating, so ancestors and other listeners do
            // not see presses meant for this button.
            if (cancelTouchDownEvents) event.stop()
            return super.touchDown(event, x, y, pointer, button)
        }

        override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
            if (cancelTouchDownEvents) event.stop()
            super.touchUp(event, x, y, pointer, button)
        }

        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            // Disabled buttons ignore clicks. User clicks always fire a change event, whatever
            // programmaticChangeEvents holds.
            if (isDisabled()) return
            setChecked(!isChecked, true)
        }
    }

    override fun initialize() {
        touchable = Touchable.enabled
        addListener(clickListener)

        // Picks up the initial checked state from onClick, treating a null value as unchecked.
        // When the state is already false, nothing changes.
        onClick?.let { setChecked(it.value ?: false, true) }
    }

    /**
     * Returns early when the value is unchanged, so no change event fires and onClick is not
     * written. The isChecked setter delegates to this method.
     */
    open fun setChecked(isChecked: Boolean, fireEvent: Boolean) {
        if (this.isChecked == isChecked) return
        checked = isChecked
        onClick?.value = isChecked

        if (fireEvent) {
            // The event comes from the shared pool and is returned to it even when cancelled, so
            // it must not be kept after fire.
            val changeEvent = Pools.obtain(ChangeListener.ChangeEvent::class.java)
            if (fire(changeEvent)) {
                // A listener that cancels the change event undoes the toggle. The revert writes the
                // checked state and onClick directly, so no further change event fires.
                checked = !isChecked
                onClick?.value = !isChecked
            }
            Pools.free(changeEvent)
        }
    }

    override fun reset() {
        super.reset()
        // A reused instance accepts input again even if it was made untouchable earlier.
        touchable = Touchable.enabled
    }

    open fun toggle() {
        isChecked = !isChecked
    }

    open val isPressed: Boolean
        get() = clickListener.isVisualPressed

    open val isOver: Boolean
        get() = clickListener.isOver

    /**
     * Priority is disabled, then pressed, then hover, then checked, then focused, then up. A
     * missing drawable falls through to the next rule.
     */
    protected val backgroundDrawable: Drawable?
        get() {
            if (isDisabled() && disabledDrawable != null) return disabledDrawable
            if (isPressed) {
                if (isChecked && checkedDownDrawable != null) return checkedDownDrawable
                if (downDrawable != null) return downDrawable
            }
            if (isOver) {
                if (isChecked) {
                    if (checkedOverDrawable != null) return checkedOverDrawable
                } else if (overDrawable != null) {
                    return overDrawable
                }
            }
            val focused: Boolean = hasKeyboardFocus()
            if (isChecked) {
                if (focused && checkedFocusedDrawable != null) return checkedFocusedDrawable
                if (checkedDrawable != null) return checkedDrawable
                // A checked, hovered button without checkedOverDrawable or checkedDrawable falls
                // back to overDrawable.
                if (isOver && overDrawable != null) return overDrawable
            }
            if (focused && focusedDrawable != null) return focusedDrawable
            return upDrawable
        }

    override fun draw(batch: Batch, parentAlpha: Float) {
        val x = x
        val y = y
        // Only the background is drawn inset by the margins. The position is restored before the
        // children draw, so they are not shifted.
        this.x += marginLeft
        this.y += marginBottom

        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)

        backgroundDrawable?.draw(batch, this.x, this.y, width, height)

        this.x = x
        this.y = y

        val offsetX: Float
        val offsetY: Float
        // Pressed beats checked. A disabled button always uses the unpressed offsets.
        if (isPressed && !isDisabled()) {
            offsetX = pressedOffsetX
            offsetY = pressedOffsetY
        } else if (isChecked && !isDisabled()) {
            offsetX = checkedOffsetX
            offsetY = checkedOffsetY
        } else {
            offsetX = unpressedOffsetX
            offsetY = unpressedOffsetY
        }
        val offsetEnabled: Boolean = offsetX != 0f || offsetY != 0f

        val children: Array<Actor> = this.children
        if (offsetEnabled) {
            // Children move only for this draw call and are moved back right after, so their
            // layout positions stay unchanged.
            for (i in 0 until children.size) children[i].moveBy(offsetX, offsetY)
        }
        super.draw(batch, parentAlpha)
        if (offsetEnabled) {
            for (i in 0 until children.size) children[i].moveBy(-offsetX, -offsetY)
        }

        // Request another frame while the visual pressed state still differs from the actual one
        val stage: Stage = stage
        if (stage.actionsRequestRendering && isPressed != clickListener.isPressed) {
            Gdx.graphics.requestRendering()
        }
    }

    override fun setDisabled(isDisabled: Boolean) {
        disabled = isDisabled
    }

    override fun isDisabled(): Boolean = disabled
}
