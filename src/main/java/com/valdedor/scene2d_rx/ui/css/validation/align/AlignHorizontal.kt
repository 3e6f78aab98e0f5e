/*
 * Aligns the children of a row-style group, used for Span elements by the align pipeline part.
 * Each flag in the libGDX Align bitmask is checked on its own, so a combined value such as
 * top-right runs several passes over the same children. Horizontal flags lay Relative children out
 * left to right from a computed start, advancing by each child's layout width. Vertical flags
 * place each child separately against the group height.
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

object AlignHorizontal {



    internal fun align(actor: RXGroup, align: Int, layoutProperty: LayoutProperty, cssValidationHelper: CssValidationHelper) {

        // This is the combined width of the laid-out children, used to find where the row starts.
        val actorTotalLayoutWidth = layoutProperty.totalLayoutWidth

        /**
         * center_horizontal action
         */
        if (Align.isCenterHorizontal(align)) {
            val actorWidth = cssValidationHelper
                .getProperty(PropertyName.WIDTH)?.let {
                    it as NumberProperty
                }?.invoke() ?: 0f
            // Starts the row so that it is centred. A width of 100 and a total layout width of 60
            // give 20, so two children 30 wide land at x 20 and x 50. With no WIDTH property the
            // width counts as 0, so the row starts at minus half the total.
            var currentX = (actorWidth - actorTotalLayoutWidth) / 2f

            // begin() takes a snapshot of the scene2d children array, which can hold trailing
            // nulls, hence the null check. end() must follow to release the snapshot.
            actor.children.begin().forEach { child ->
                if (child != null && child is RXElement) {
                    if (child.css().display == CssProperties.Display.Relative) {
                        child.x = currentX
                        // The cursor moves right by the child's layout width, so the next child
                        // sits directly after this one.
                        currentX = Math.max(currentX, child.x + cssValidationHelper.getLayoutWidth(child))
                    }
                }
            }
            actor.children.end()
        }
        /**
         * center_vertical action
         */
        if (Align.isCenterVertical(align)) {
            val actorHeight = cssValidationHelper
                .getProperty(PropertyName.HEIGHT)?.let {
                    it as NumberProperty
                }?.invoke() ?: 0f
            actor.children.begin().forEach { child ->
                if (child != null && child is RXElement) {
                    if (child.css().display == CssProperties.Display.Relative) {
                        child.y = (actorHeight - cssValidationHelper.getLayoutHeight(child)) / 2f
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
            // Clamped at 0 so that an overflowing row starts at the left edge instead of at a
            // negative x. A width of 100 with a total of 60 starts at 40; a total of 120 starts at
            // 0.
            var currentX = Math.max(actorWidth - actorTotalLayoutWidth, 0f)

            actor.children.begin().forEach { child ->
                if (child != null && child is RXElement) {
                    if (child.css().display == CssProperties.Display.Relative) {
                        child.x = currentX
                        currentX = Math.max(currentX, child.x + cssValidationHelper.getLayoutWidth(child))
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
            actor.children.begin().forEach { child ->
                if (child != null && child is RXElement) {
                    if (child.css().display == CssProperties.Display.Relative) {
                        // Each child is pushed to the top on its own. Its y is clamped so that a
                        // child taller than the group stays at 0.
                        child.y = Math.max(actorHeight - cssValidationHelper.getLayoutHeight(child), 0f)
                    }
                }
            }
            actor.children.end()
        }

    }


}
