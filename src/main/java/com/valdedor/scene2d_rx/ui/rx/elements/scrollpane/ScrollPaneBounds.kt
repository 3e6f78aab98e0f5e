/*
 * Works out the scroll limits of an RXScrollPane's widget from the sizes of the pane and the
 * widget. It reports whether the widget's offset lies inside those limits and how far the offset
 * is from each edge. Each value is computed when read, so it follows resizing without an update
 * call.
 */
package com.valdedor.scene2d_rx.ui.rx.elements.scrollpane

import kotlin.math.abs

class ScrollPaneBounds(var scrollPane: RXScrollPane) {

    public val left: Float
        get() = 0f

    public val top: Float
        get() = 0f

    /**
     * Negative when the widget is wider than the pane; for example, a pane of 300 and a widget of
     * 500 give -200.
     */
    public val right
        get() = scrollPane.width - scrollPane.widget.layoutWidth

    public val bottom
        get() = (scrollPane.widget.layoutHeight - scrollPane.height)

    public val isWidgetLeftInbounds: Boolean
        get() = scrollPane.widgetX > left

    public val isWidgetRightInBounds: Boolean
        get() = scrollPane.widgetX < right

    public val isWidgetTopInBounds: Boolean
        get() = scrollPane.widgetY < top

    /**
     * Defaults to bottom but accepts any other limit to test against.
     */
    public fun isWidgetBottomInBounds(bottomValue: Float = this.bottom): Boolean
        = scrollPane.widgetY > bottomValue

    public val inboundLengthTop
        get() = abs(scrollPane.widgetY)

    /**
     * Distance of widgetY from bottom; for example, widgetY 50 and bottom 200 give 150.
     */
    public val inboundLengthBottom
        get() = abs(scrollPane.widgetY - bottom)

    public val inboundLengthLeft
        get() = abs(scrollPane.widgetX)

    public val inboundLengthRight
        get() = abs(scrollPane.widgetX - right)

}

// Function forms of the bounds above, as RXScrollPane calls them.
fun ScrollPaneBounds.getLeft() = left
fun ScrollPaneBounds.getTop() = top
fun ScrollPaneBounds.getRight() = right
fun ScrollPaneBounds.getBottom() = bottom
fun ScrollPaneBounds.isWidgetLeftInbounds() = isWidgetLeftInbounds
fun ScrollPaneBounds.isWidgetRightInBounds() = isWidgetRightInBounds
fun ScrollPaneBounds.isWidgetTopInBounds() = isWidgetTopInBounds
fun ScrollPaneBounds.getInboundLengthTop() = inboundLengthTop
fun ScrollPaneBounds.getInboundLengthBottom() = inboundLengthBottom
fun ScrollPaneBounds.getInboundLengthLeft() = inboundLengthLeft
fun ScrollPaneBounds.getInboundLengthRight() = inboundLengthRight
