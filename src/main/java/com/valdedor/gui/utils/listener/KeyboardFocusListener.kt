/*
 * Reports each keyboard focus gain or loss to a callback as a boolean, then runs the base
 * FocusListener handling.
 */
package com.valdedor.gui.utils.listener

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener

class KeyboardFocusListener(val function: (Boolean) -> Unit) : FocusListener() {
    override fun keyboardFocusChanged(event: FocusListener.FocusEvent?, actor: Actor?, focused: Boolean) {
        function(focused)
        super.keyboardFocusChanged(event, actor, focused)
    }
}
