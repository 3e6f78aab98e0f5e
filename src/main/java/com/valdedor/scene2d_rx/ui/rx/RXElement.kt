package com.valdedor.scene2d_rx.ui.rx

import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.utils.Pool
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssValidator

interface RXElement : StateInterface, CssInterface, Pool.Poolable {
    // Functions, not properties, so that Actor's Java getters and setters implement them; the
    // property form is given by the extensions in RXElementKt.
    fun getWidth(): Float
    fun setWidth(width: Float)
    fun getHeight(): Float
    fun setHeight(height: Float)
    fun getX(): Float
    fun setX(x: Float)
    fun getY(): Float
    fun setY(y: Float)

    val parent: RXElement?
    fun setParent(value: RXElement?)

    fun setShader(shader: ShaderProgram?, shaderSettings: ((ShaderProgram) -> Unit)? = null)

    /**
     * CssValidator is shared, so it is cleared first to keep one element's layout from mixing into
     * another's.
     */
    fun doLayout() {
        CssValidator.clear()
        CssValidator.validate(this)
    }
}
