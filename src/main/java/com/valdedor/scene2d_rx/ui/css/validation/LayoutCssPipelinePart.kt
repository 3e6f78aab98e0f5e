/*
 * Places a group's Relative-display children in a row or a column according to its LAYOUT
 * property, and records the stacked totals on that property. Each child advances the stack by its
 * margin-box size from CssValidationAdapter, while the cross-axis total is the largest child's
 * size. Afterwards ALIGN is queued for future validation on the same element.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.layout.HorizontalLayoutProperty
import com.valdedor.scene2d_rx.ui.css.layout.VerticalLayoutProperty
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import kotlin.math.max

internal class LayoutCssPipelinePart : CssPropertyPipelinePart(PropertyName.LAYOUT) {
    override fun process(cssValidationHelper: CssValidationHelper) {
        val property = cssValidationHelper.property
        val rxElement = cssValidationHelper.rxElement

        // Non-group elements are left alone and do not queue ALIGN.
        if (rxElement !is RXGroup) return

        when (property) {
            is HorizontalLayoutProperty -> {
                // begin() is paired with end() below; entries that are not RXElement, null
                // included, are skipped.
                val array = rxElement.children.begin()
                var stackWidth = 0f
                var stackHeight = 0f

                array.forEach {
                    if (it !is RXElement) return@forEach
                    if (it.css().display != CssProperties.Display.Relative) return@forEach

                    // Children sit on y = 0 and run left to right: widths 10 and 20 put them at x
                    // = 0 and x = 10, for a total of 30.
                    it.x = stackWidth
                    it.y = 0f

                    stackWidth += cssValidationHelper.getLayoutWidth(it)
                    stackHeight = max(stackHeight, cssValidationHelper.getLayoutHeight(it))
                }

                rxElement.children.end()

                property.totalLayoutWidth = stackWidth
                property.totalLayoutHeight = stackHeight
            }
            is VerticalLayoutProperty -> {
                // Reversed, so the last child gets y = 0 and earlier ones stack above it: heights
                // 10 then 20 place the second at y = 0 and the first at y = 20.
                val array = rxElement.children.begin().reversedArray()
                var stackWidth = 0f
                var stackHeight = 0f

                array.forEach {
                    if (it !is RXElement) return@forEach
                    if (it.css().display != CssProperties.Display.Relative) return@forEach

                    it.x = 0f
                    it.y = stackHeight

                    stackHeight += cssValidationHelper.getLayoutHeight(it)
                    stackWidth = max(stackWidth, cssValidationHelper.getLayoutWidth(it))
                }

                rxElement.children.end()

                property.totalLayoutHeight = stackHeight
                property.totalLayoutWidth = stackWidth
            }
        }

        // Reached for any group, including when the property is neither layout type.
        cssValidationHelper.validateFutureProperty(PropertyName.ALIGN)
    }
}
