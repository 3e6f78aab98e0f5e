/*
 * Names each CSS property. A constant's ordinal is its slot index in CssProperties, and
 * propertyNameArray caches values() so that array sizing and loops avoid creating a fresh array.
 */
package com.valdedor.scene2d_rx.ui.css

enum class PropertyName {
    DISPLAY,
    LAYOUT,
    X,
    Y,
    WIDTH,
    HEIGHT,
    MIN_WIDTH,
    MAX_WIDTH,
    MIN_HEIGHT,
    MAX_HEIGHT,
    PADDING_TOP,
    PADDING_RIGHT,
    PADDING_BOTTOM,
    PADDING_LEFT,
    MARGIN_TOP,
    MARGIN_RIGHT,
    MARGIN_BOTTOM,
    MARGIN_LEFT,
    TOP,
    BOTTOM,
    ALIGN,
    FONT_SIZE,
    FONT_COLOR,
    COLOR;

    companion object {
        val propertyNameArray = PropertyName.values()
    }
}
