/*
 * Base for projectile actors: a Div that always reports an expected tile map z-index of 1000.
 */
package com.valdedor.defence.gui.projectile

import com.valdedor.defence.gui.TileMapZIndex
import com.valdedor.scene2d_rx.ui.rx.elements.Div

abstract class ProjectileElement (init: ProjectileElement.() -> Unit = {}) : Div(init as Div.() -> Unit), TileMapZIndex {
    override val expectedZIndex: Int
        get() = 1000
}
