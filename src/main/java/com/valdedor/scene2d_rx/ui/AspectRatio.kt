/*
 * Three named aspect ratios, each holding a fixed float value.
 */
package com.valdedor.scene2d_rx.ui

enum class AspectRatio(val aspectRatio: Float) {
    Mobile(0.56f), Tablet(0.64f), Desktop(1.01f)
}
