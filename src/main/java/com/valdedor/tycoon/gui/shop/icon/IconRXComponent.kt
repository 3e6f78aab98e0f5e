/*
 * Base for shop icons, holding an isGray state that subclasses bind.
 */
package com.valdedor.tycoon.gui.shop.icon

import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.SafeState

abstract class IconRXComponent : RXComponent() {
  val isGray = SafeState(false)
}
