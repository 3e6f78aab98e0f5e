@file:JvmName("RXElementKt")

package com.valdedor.scene2d_rx.ui.rx

/**
 * Example: x 10, marginLeft 4 means block sees x 14, then x returns to 10.
 */
fun RXElement.applyMargin(block: (RXElement.() -> Unit)) {
    val originalX = this.x
    val originalY = this.y

    this.x += this.marginLeft
    this.y += this.marginBottom

    block()

    this.x = originalX
    this.y = originalY
}
