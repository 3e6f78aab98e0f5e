/*
 * Wraps a callback as a libGDX ClickListener that runs it on each click before the default click
 * handling.
 */
package com.valdedor.utils.listener

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class ClickedListener(val function: (InputEvent) -> Unit) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        function(event)
        super.clicked(event, x, y)
    }
}
