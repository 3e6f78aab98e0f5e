package com.valdedor.scene2d_rx.ui.rx

import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.utils.Pool
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssValidator

interface RXElement : StateInterface, CssInterface, Pool.Poolable {
    var width: Float
    var height: Float
    var x: Float
    var y: Float

    var parent: RXElement?

    fun setShader(shader: ShaderProgram, shaderSettings: ((ShaderProgram) -> Unit)? = null)

    /**
     * CssValidator is shared, so it is cleared first to keep one element's layout from mixing into
     * another's.
     */
    fun doLayout() {
        CssValidator.clear()
        CssValidator.validate(this)
    }
}
