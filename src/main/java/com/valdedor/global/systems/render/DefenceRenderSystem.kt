package com.valdedor.global.systems.render

import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad

/**
 * The defence mode's render system. No code creates entities, so there is nothing to draw.
 */
@AutoLoad
object DefenceRenderSystem : IntervalSystem(enabled = false) {
  override fun onTick() {
  }
}
