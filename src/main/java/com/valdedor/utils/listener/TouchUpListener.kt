/*
 * Runs a callback on each touch release that reaches this listener, before ClickListener's own
 * handling, whether or not a click results.
 */
package com.valdedor.utils.listener

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class TouchUpListener(val function: () -> Unit) : ClickListener() {
    override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
        function.invoke()
        super.touchUp(event, x, y, pointer, button)
    }
}
