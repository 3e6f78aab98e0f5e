/*
 * A singleton layer that owns the floating text items and updates and draws them itself, since it
 * never adds them as children. createTextItem takes an item from the pool, sets its text and
 * position, starts its animation and tracks it. Each frame act advances and ages every item and
 * returns expired ones to the pool.
 */
package com.valdedor.global.gui.textitem

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.Pool
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import java.util.ArrayList

object TextItemActor : RXGroup() {

    private val textItems: MutableList<TextItem> = ArrayList()
    /**
     * Starts with room for 5 items and keeps at most 100 freed items for reuse.
     */
    private val pooledTextItems = object : Pool<TextItem>(5, 100) {
        override fun newObject(): TextItem {
            return TextItem()
        }
    }

    override fun act(delta: Float) {
        // One pass acts, ages and frees each item. At 60 fps with ttl 2, an item is removed after
        // about 120 frames.
        textItems.removeAll {
            it.act(delta)
            it.ttl -= delta
            (it.ttl < 0f).also { b ->
                if (b) pooledTextItems.free(it)
            }
        }
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Items draw in the order they were created, so newer ones appear on top.
        textItems.forEach { it.draw(batch, parentAlpha) }
    }

    fun createTextItem(string: String, x: Float, y: Float): TextItem {
        val item = pooledTextItems.obtain()
        item.setText(string)
        item.setPosition(x, y)
        item.addFlyingAction()
        textItems.add(item)
        return item
    }

    /**
     * Centred horizontally and 250 px above the vertical centre; on a 1280x720 screen this gives
     * (640, 610).
     */
    fun createTextItemAtDefault(string: String) =
        createTextItem(string, Gdx.graphics.width / 2f, Gdx.graphics.height / 2f + 250f)

}
