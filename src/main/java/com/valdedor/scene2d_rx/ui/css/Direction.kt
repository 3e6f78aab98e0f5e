/*
 * Two-valued axis selector, either horizontal or vertical.
 */
package com.valdedor.scene2d_rx.ui.css

enum class Direction {
    HORIZONTAL,
    VERTICAL
}
