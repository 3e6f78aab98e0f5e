/*
 * A libGDX Batch that also exposes a mutable float depth.
 */
package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.graphics.g2d.Batch

interface DepthBatch : Batch {
    var depth: Float
}
