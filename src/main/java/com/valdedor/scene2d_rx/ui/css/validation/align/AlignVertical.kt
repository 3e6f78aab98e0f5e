/*
 * Aligns the children of a column-style group, used for Div elements by the align pipeline part.
 * Each Align flag set in the bitmask runs its own pass over the children. Vertical flags stack
 * Relative children upward from a computed bottom y. They walk the children in reverse so that the
 * first child ends highest, since the scene2d y axis grows upward. Horizontal flags place each
 * child separately against the group width.
 */
package com.valdedor.scene2d_rx.ui.css.validation.align

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.layout.LayoutProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

object AlignVertical {

    internal fun align(actor: RXGroup, align: Int, layoutProperty: LayoutProperty, cssValidationHelper: CssValidationHelper) {

        // This is the combined height of the laid-out children, used to find where the column
        // starts.
        val actorTotalLayoutHeight = layoutProperty.totalLayoutHeight

        /**
         * center_vertical action
         */
        if (Align.isCenterVertical(align)) {
            val actorHeight = cssValidationHelper
                .getProperty(PropertyName.HEIGHT)?.let {
                    it as NumberProperty
                }?.invoke() ?: 0f
            // Centres the column. A height of 100 and a total layout height of 60 give 20. With
            // two children 30 tall, the last child gets y 20 and the first child gets y 50. With
            // no HEIGHT property the column starts at minus half the total.
            var currentY = (actorHeight - actorTotalLayoutHeight) / 2f

            // Only the copy of the snapshot is reversed; end() still releases the snapshot taken
            // by begin(). Null slots from the snapshot's spare capacity are skipped.
            actor.children.begin().reversedArray().forEach { child ->
                if (child != null && child is RXElement) {
                    if (child.css().display == CssProperties.Display.Relative) {
                        child.y = currentY
                        // The cursor moves up by the child's layout height, so the next, earlier
                        // child sits directly above this one.
                        currentY = Math.max(currentY, child.y + cssValidationHelper.getLayoutHeight(child))
                    }
                }
            }
            actor.children.end()
        }
        /**
         * center_horizontal action
         */
        if (Align.isCenterHorizontal(align)) {
            val actorWidth = cssValidationHelper
                .getProperty(PropertyName.WIDTH)?.let {
                    it as NumberProperty
                }?.invoke() ?: 0f
            actor.children.begin().reversedArray().forEach { child ->
                if (child != null && child is RXElement) {
                    if (child.css().display == CssProperties.Display.Relative) {
                        // Each child is centred on its own width. A group 100 wide and a child 40
                        // wide give x 30.
                        child.x = (actorWidth - cssValidationHelper.getLayoutWidth(child)) / 2f
                    }
                }
            }
            actor.children.end()
        }
        /**
         * top action
         */
        if (Align.isTop(align)) {
            val actorHeight = cssValidationHelper
                .getProperty(PropertyName.HEIGHT)?.let {
                    it as NumberProperty
                }?.invoke() ?: 0f
            // Clamped at 0 so that a column taller than the group starts at the bottom edge rather
            // than below it. A height of 100 with a total of 60 starts at 40.
            var currentY = Math.max(actorHeight - actorTotalLayoutHeight, 0f)

            actor.children.begin().reversedArray().forEach { child ->
                if (child != null && child is RXElement) {
                    if (child.css().display == CssProperties.Display.Relative) {
                        child.y = currentY
                        currentY = Math.max(currentY, child.y + cssValidationHelper.getLayoutHeight(child))
                    }
                }
            }
            actor.children.end()
        }
        /**
         * right action
         */
        if (Align.isRight(align)) {
            val actorWidth = cssValidationHelper
                .getProperty(PropertyName.WIDTH)?.let {
                    it as NumberProperty
                }?.invoke() ?: 0f
            actor.children.begin().reversedArray().forEach { child ->
                if (child != null && child is RXElement) {
                    if (child.css().display == CssProperties.Display.Relative) {
                        // Each child is right-aligned by its own layout width. The value is
                        // clamped so that a child wider than the group stays at x 0.
                        child.x = Math.max(actorWidth - cssValidationHelper.getLayoutWidth(child), 0f)
                    }
                }
            }
            actor.children.end()
        }

    }

}
