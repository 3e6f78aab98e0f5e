/*
 * Base for layout properties, holding mutable total width and height that both start at 0.
 */
package com.valdedor.scene2d_rx.ui.css.layout

import com.valdedor.scene2d_rx.ui.css.Property

abstract class LayoutProperty : Property {
    var totalLayoutWidth = 0f
    var totalLayoutHeight = 0f
}
