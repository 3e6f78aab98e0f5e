/*
 * Forwards each drag position, in the listening actor's local coordinates, to a callback before
 * ClickListener's own drag tracking runs.
 */
package com.valdedor.utils.listener

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class TouchDraggedListener(val function: (actorPosX: Float, actorPosY: Float) -> Unit) : ClickListener() {
    override fun touchDragged(event: InputEvent?, x: Float, y: Float, pointer: Int) {
        function.invoke(x, y)
        super.touchDragged(event, x, y, pointer)
    }
}
