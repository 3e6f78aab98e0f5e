/*
 * A scene2d Actor that joins the RXElement tree, carrying CSS media state, class names, bound
 * states and a list of ElementLogic objects. reInit rebuilds it in a fixed order: reset, the init
 * lambda, the initialize hook, CSS application, then logic initialization. Margins are never added
 * to the stored position; draw, drawDebug and touch conversion offset by marginLeft and
 * marginBottom on the fly. An optional shader is swapped into the batch only for this actor's own
 * draw.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.SnapshotArray
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.ElementCssMedia
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.State
import com.valdedor.utils.resetValues

open class RXActor(var init: Actor.() -> Unit = {}) : Actor(), RXElement {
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

    override fun setParent(value: RXElement?) {
        super.setParent(value as? Group)
    }

    override fun setShader(shader: ShaderProgram?, shaderSettings: ((ShaderProgram) -> Unit)?) {
        this.shader = shader
        this.shaderSettings = shaderSettings
    }

    // Because reset empties the logic array first, only logics added by init, initialize or CSS
    // receive doInitialize here.
    override fun reInit() {
        reset()
        init.invoke(this)
        initialize()
        Css.apply(this)
        elementLogicArray.forEach { it.doInitialize(this) }
    }

    override fun reset() {
        this.resetValues()
        touchable = Touchable.enabled
        clear()
        boundStates.clear()
        // reset Css
        cssMedia.reset()
        cssMedia.calculateProperty()
        className.clear()
        elementLogicArray.clear()
    }

    protected open fun initialize() {}

    override fun act(delta: Float) {
        super.act(delta)
        // iterate over a snapshot so logic may modify the array while running
        elementLogicArray.begin().forEach { it?.doProcessLogic(this, delta) }
        elementLogicArray.end()
    }


    override fun draw(batch: Batch, parentAlpha: Float) {
        // Keeps the batch's previous shader so it can be restored afterwards; flushing first makes
        // sprites already queued render with that previous shader.
        val shader: ShaderProgram? = if (this.shader != null) {
            val shader = batch.shader
            batch.flush()
            batch.shader = this.shader
            this.shaderSettings?.invoke(this.shader!!)
            shader
        } else null

        // Margins shift only the drawn position: with x = 10 and marginLeft = 5 the actor draws at
        // 15, then x is set back to 10 so margins never build up in the layout position.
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

    override fun drawDebug(shapes: ShapeRenderer) {
        val originX = x
        val originY = y
        x += marginLeft
        y += marginBottom

        super.drawDebug(shapes)

        x = originX
        y = originY

    }

    // Outer size used for layout: width 100 with marginLeft 4 and marginRight 6 gives 110.
    override val layoutWidth: Float get() {
        return marginLeft + marginRight + width
    }

    override val layoutHeight: Float get() {
        return marginTop + marginBottom + height
    }

    // Mirrors the draw offset so touches land on the shifted image: for an unrotated, unscaled
    // actor at x = 10 with marginLeft 5, parent x 20 maps to local 5.
    override fun parentToLocalCoordinates(parentCoords: Vector2): Vector2 {
        return super.parentToLocalCoordinates(parentCoords).sub(marginLeft, marginBottom)
    }

    override val boundStates = ArrayList<State<*>>()

    // Unordered array, so removing one logic may change the order of the others.
    private val elementLogicArray = SnapshotArray<ElementLogic<out RXActor>>(false, 1, ElementLogic::class.java)

    fun addLogic(logic: ElementLogic<out RXActor>) {
        elementLogicArray.add(logic)
    }
}
