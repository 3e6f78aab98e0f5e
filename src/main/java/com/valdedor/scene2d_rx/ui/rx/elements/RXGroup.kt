/*
 * A scene2d Group that serves as a reactive UI container: it offsets itself by margins, draws an
 * optional background, runs attached element logic every frame, and can be rebuilt from its init
 * lambda. reInit clears everything through reset, runs the init lambda and the initialize hook,
 * applies CSS, then initializes each attached logic. act runs those logics after the Group's own
 * actions. Drawing, debug drawing and hit-test coordinate conversion all shift by marginLeft and
 * marginBottom, so x and y are offset temporarily and restored afterwards.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable
import com.badlogic.gdx.utils.SnapshotArray
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.ElementCssMedia
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.State
import com.valdedor.utils.Utils
import com.valdedor.utils.resetValues

open class RXGroup(open var init: RXGroup.() -> Unit = { }) : Group(), RXElementConsumer {
    override val boundStates = mutableListOf<State<*>>()
    override val cssMedia = ElementCssMedia()
    override var className: MutableList<String> = mutableListOf()

    var background: Drawable? = null

    override var marginTop: Float = 0f
    override var marginRight: Float = 0f
    override var marginBottom: Float = 0f
    override var marginLeft: Float = 0f

    /** When true, transform is enabled only while the group is rotated.
     * When false, transform has to be handled manually.
     */
    var transformOnRotationOnly: Boolean = true

    // Unordered SnapshotArray; begin/end around the loop in act lets a logic add or remove entries
    // while the loop runs without disturbing the current pass.
    private val elementLogicArray = SnapshotArray<ElementLogic<out RXGroup>>(false, 1, ElementLogic::class.java)

    private var shader: ShaderProgram? = null
    private var shaderSettings: ((ShaderProgram)->Unit)? = null

    // Texture created by setBackgroundAsColor, owned by this group.
    private var colorTexture: Texture? = null

    // Outer size including margins, e.g. width 100 with marginLeft 5 and marginRight 10 gives 115.
    override val layoutWidth: Float
        get() = marginLeft + marginRight + width

    override val layoutHeight: Float
        get() = marginTop + marginBottom + height

    /** Iterates over the child elements based on their CSS display. Elements whose display isn't Relative
     * are skipped unless ignoreFixed is false
     */
    fun iterateChildrenRXElements(reversed: Boolean = false, ignoreFixed : Boolean = true, function: (RXElement) -> Unit) =
        (if(reversed) children.begin().reversedArray() else children.begin()).forEach {
            // begin() takes a snapshot of the children so the callback may add or remove actors;
            // end() is called in the also block after the loop, and the type check passes over any
            // actor that is not an RXElement.
            when (it) {
                is RXElement -> {
                    // Relative children are always visited; any other display reaches the callback
                    // only when ignoreFixed is false.
                    if(it.css().display == CssProperties.Display.Relative)
                        function(it)
                    else if(!ignoreFixed)
                        function(it)
                }
            }
        }.also{
           children.end()
        }

    // Order matters: reset empties children, states, classes and logics first, init then rebuilds
    // them, CSS is applied once classes and children exist, and logic added during init is
    // initialized last.
    override fun reInit(){
        reset()

        init(this)
        initialize()

        Css.apply(this)

        elementLogicArray.forEach {
            (it as ElementLogic<RXGroup>).doInitialize(this)
        }
    }

    override fun reset() {
        // Ends any snapshot still open on children before they are cleared below.
        children.end()

        background = null
        // The texture from setBackgroundAsColor belongs to this group, so it is disposed before
        // the reference is dropped.
        colorTexture?.dispose()
        colorTexture = null

        resetValues()

        // The group itself takes no hits; only its children can.
        touchable = Touchable.childrenOnly
        clear()
        boundStates.clear()
        cssMedia.reset()

        // Recomputes the CSS properties so they reflect the cleared media state.
        cssMedia.calculateProperty()

        className.clear()

        elementLogicArray.clear()
    }

    override fun consumeElement(element: RXElement) {
        addActor(element as Actor)
    }

    override fun removeElement(element: RXElement) {
        removeActor(element as Actor)
    }

    override fun setParent(value: RXElement?) {
        // A parent that is not a Group is stored as no parent.
        super<Group>.setParent(value as? Group)
    }

    override val parent: RXElement?
        get() = super<Group>.getParent() as? RXElement

    fun addLogic(logic: ElementLogic<out RXGroup>) {
        elementLogicArray.add(logic)
    }

    override fun act(delta: Float) {
        super<Group>.act(delta)

        // change logic array to fixed before processing logic.

        for(it in elementLogicArray.begin()) {
            // may be null when the data gets cleared mid processing.
            // However this gets handled later on
            (it as ElementLogic<RXGroup>?)?.doProcessLogic(this, delta)
        }
        // Releases the snapshot taken by begin() so later changes no longer need a copy.
        elementLogicArray.end()
    }

    // Plain Group drawing, without the margin offset, color tint or transform toggling done in
    // draw.
    fun doDraw(batch: Batch, parentAlpha: Float){
        super<Group>.draw(batch, parentAlpha)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Tint combines own alpha with the parent's, e.g. 0.5 under a parent at 0.5 gives 0.25.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)
        val initialX = x
        val initialY = y
        // The group renders inside its margin box; x and y are put back at the end so layout
        // positions stay unchanged.
        x += marginLeft
        y += marginBottom

        if(transformOnRotationOnly)
            // Rotation 0 turns transform off and any other rotation turns it on; when the flag is
            // false the transform setting is left as it is.
            setTransform(rotation != 0f)
        // next step is the background
        super<Group>.draw(batch, parentAlpha)

        x = initialX    // reset back to original
        y = initialY
    }

    protected override fun drawChildren(batch: Batch, parentAlpha: Float) {
        // With a custom shader, pending draws are flushed, the shader is swapped in and its
        // settings applied, and the batch's previous shader is kept for restoring.
        val shader = if(this.shader != null){
            val bShader = batch.shader
            batch.flush()
            batch.shader = this.shader
            shaderSettings?.invoke(this.shader!!)
            bShader
        } else null

        // Under transform the batch matrix already holds the group's position, so the background
        // starts at the local origin; otherwise it is drawn at x and y in parent coordinates.
        if(this.isTransform)
            background?.draw(batch, 0f, 0f, width, height)
        else
            background?.draw(batch, x, y, width, height)

        // restore the batch's shader before drawing the children
        if(this.shader != null) {
            // Flushes the background under the custom shader before the batch's previous shader
            // returns, so the children never use the custom shader.
            batch.flush()
            batch.shader = shader
        }

        super<Group>.drawChildren(batch, parentAlpha)
    }

    override fun drawDebug(shapes: ShapeRenderer) {
        val initialX = x
        val initialY = y
        // Same margin offset as draw, so debug outlines match what is rendered.
        x += marginLeft
        y += marginBottom

        super<Group>.drawDebug(shapes)

        x = initialX
        y = initialY
    }

    /** Set the background, from color class
     */
    fun setBackgroundAsColor(color: Color) {
        // A 1x1 texture filled with the color, stretched by the drawable to the group's size.
        val pixmap = Pixmap(1,1, Pixmap.Format.RGBA8888)
        pixmap.setColor(color)
        pixmap.fill()
        colorTexture?.dispose()
        val texture = Texture(pixmap)
        colorTexture = texture
        background = TextureRegionDrawable(texture)
        // The pixels now live in the texture, so the pixmap is no longer needed.
        pixmap.dispose()
    }

    /** Set the background, from texture region
     */
    fun setBackground(texture: TextureRegion) {
        background = TextureRegionDrawable(texture)
    }


    /** Set the background, using reference name, and lets u set if it is semi transparent
     */
    fun setBackground(textureName: String, isSemiTransparent: Boolean = false, tiled: Boolean = false) {
        // tiled takes precedence when both flags are true.
        background = if(tiled) {
            TiledDrawable(Utils.assetManager.getAsyncAtlasRegion(textureName))
        } else if(isSemiTransparent) {
            SemiTransparentDrawable(Utils.assetManager.getAsyncAtlasRegion(textureName))
        } else {
            Utils.assetManager.getAsyncAtlasRegionDrawable(textureName)
        }
    }


    /** Init function just for the class
     */
    protected open fun initialize(){}

    // The shader is only applied to the background in drawChildren, not to the children.
    override fun setShader(shader: ShaderProgram?, shaderSettings:((ShaderProgram)->Unit)?) {
        this.shader = shader
        this.shaderSettings = shaderSettings
    }

    override fun parentToLocalCoordinates(parentCoords: Vector2): Vector2 {
        // Mirrors the margin offset in draw, e.g. with x 100, y 50 and margins 5 and 10, parent
        // point (120, 70) maps to (20, 20) and then to (15, 10), assuming no rotation or scale.
        return super<Group>.parentToLocalCoordinates(parentCoords).sub(marginLeft, marginBottom)
    }
}
