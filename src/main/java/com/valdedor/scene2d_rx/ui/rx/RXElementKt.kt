/*
 * Gives RXElement x, y, width and height properties over its accessor functions, plus applyMargin,
 * which runs a block with the element offset by its left and bottom margins.
 */
@file:JvmName("RXElementKt")

package com.valdedor.scene2d_rx.ui.rx

var RXElement.x: Float
    get() = getX()
    set(value) = setX(value)

var RXElement.y: Float
    get() = getY()
    set(value) = setY(value)

var RXElement.width: Float
    get() = getWidth()
    set(value) = setWidth(value)

var RXElement.height: Float
    get() = getHeight()
    set(value) = setHeight(value)

fun RXElement.applyMargin(block: (RXElement.() -> Unit)) {
    val originalX = this.x
    val originalY = this.y

    // Example: x 10 and marginLeft 5 means the block sees x 15, and x is 10 again afterwards.
    this.x += this.marginLeft
    this.y += this.marginBottom

    block()

    this.x = originalX
    this.y = originalY
}
