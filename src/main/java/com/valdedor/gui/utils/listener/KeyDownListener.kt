/*
 * Forwards every scene2d key-down keycode to a callback, then returns the base InputListener
 * result unchanged.
 */
package com.valdedor.gui.utils.listener

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener

class KeyDownListener(val function: (Int) -> Unit) : InputListener() {
    override fun keyDown(event: InputEvent?, keycode: Int): Boolean {
        function(keycode)
        return super.keyDown(event, keycode)
    }
}
