package com.valdedor.scene2d_rx.ui.options

import com.badlogic.gdx.graphics.g2d.Batch
import com.valdedor.scene2d_rx.ui.SpriteBatcher

/**
 * The global default options object for scene2d_rx
 */
object RXOptions {
    /**
     * Created once, on first access to RXOptions, and shared by every reader.
     */
    var batch: Batch = SpriteBatcher()
}
