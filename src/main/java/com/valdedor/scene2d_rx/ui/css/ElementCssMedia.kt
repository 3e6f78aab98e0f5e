package com.valdedor.scene2d_rx.ui.css

class ElementCssMedia: CssMedia() {
    /**
     * Runs after the CssMedia constructor, so every instance computes its property on creation.
     */
    init {
        calculateProperty()
    }
}
