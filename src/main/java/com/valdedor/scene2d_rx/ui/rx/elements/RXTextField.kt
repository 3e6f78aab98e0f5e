package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.TextField
import com.valdedor.scene2d_rx.ui.DefaultUI
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.ElementCssMedia
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.State
import com.valdedor.utils.resetValues

/**
 * Text input of the RX tree: a libGDX [TextField] with the [RXElement] contract, built like [RXActor].
 * Margins offset only drawing and hit testing.
 */
open class RXTextField(var init: RXTextField.() -> Unit = {}) : TextField("", DefaultUI.getTextFieldStyle()), RXElement {
    override var marginLeft: Float = 0f
    override var marginTop: Float = 0f
    override var marginRight: Float = 0f
    override var marginBottom: Float = 0f
    private var shader: ShaderProgram? = null
    private var shaderSettings: ((ShaderProgram) -> Unit)? = null

    override val parent: RXElement?
        get() = super.getParent() as? RXElement

    override val cssMedia = ElementCssMedia()
    override var className: MutableList<String> = ArrayList()
    override val boundStates = ArrayList<State<*>>()

    // The text field's own input listener, kept when reset clears the listeners added by init.
    private val ownListeners = listeners.toList()

    var passwordMode: Boolean
        get() = isPasswordMode
        @JvmName("assignPasswordMode") set(value) = setPasswordMode(value)

    var passwordCharacter: Char = BULLET
        @JvmName("assignPasswordCharacter") set(value) {
            field = value
            setPasswordCharacter(value)
        }

    override fun setParent(value: RXElement?) {
        super.setParent(value as? Group)
    }

    override fun setShader(shader: ShaderProgram?, shaderSettings: ((ShaderProgram) -> Unit)?) {
        this.shader = shader
        this.shaderSettings = shaderSettings
    }

    override fun reInit() {
        reset()
        init.invoke(this)
        Css.apply(this)
    }

    override fun reset() {
        this.resetValues()
        touchable = Touchable.enabled
        clearActions()
        clearListeners()
        ownListeners.forEach { addListener(it) }
        boundStates.clear()
        cssMedia.reset()
        cssMedia.calculateProperty()
        className.clear()
    }

    /**
     * Rebuilds the shown text and the text height that places it in the box, e.g. after the font changed
     * (TextField's own is package-private; setStyle recomputes both).
     */
    fun updateDisplayText() {
        setStyle(style)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Same shader swap and margin shift as RXActor.draw.
        val shader: ShaderProgram? = if (this.shader != null) {
            val shader = batch.shader
            batch.flush()
            batch.shader = this.shader
            this.shaderSettings?.invoke(this.shader!!)
            shader
        } else null

        val originX = x
        val originY = y
        x += marginLeft
        y += marginBottom

        super.draw(batch, parentAlpha)

        x = originX
        y = originY

        if (this.shader != null) {
            batch.flush()
            batch.shader = shader
        }
    }

    override val layoutWidth: Float
        get() = marginLeft + marginRight + width

    override val layoutHeight: Float
        get() = marginTop + marginBottom + height

    override fun parentToLocalCoordinates(parentCoords: Vector2): Vector2 {
        return super.parentToLocalCoordinates(parentCoords).sub(marginLeft, marginBottom)
    }
}
