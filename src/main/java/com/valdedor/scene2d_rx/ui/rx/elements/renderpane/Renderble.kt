/*
 * Contract for custom drawables that RenderPane draws after its background.
 */
package com.valdedor.scene2d_rx.ui.rx.elements.renderpane

import com.badlogic.gdx.graphics.g2d.Batch

interface Renderble {
    fun draw(batch: Batch?, alpha: Float)
}
