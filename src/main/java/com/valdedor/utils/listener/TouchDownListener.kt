/*
 * Adapts a callback to a libGDX ClickListener's touch-down step, letting the callback take over
 * the press.
 */
package com.valdedor.utils.listener

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class TouchDownListener(val function: (event: InputEvent?, x: Float, y: Float) -> Boolean) : ClickListener() {
    override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        // A true result consumes the touch and skips ClickListener's press tracking, so no click
        // follows.
        if (function(event, x, y)) return true
        return super.touchDown(event, x, y, pointer, button)
    }
}
