/*
 * Single shared entry point for checking element CSS; every call delegates to one CssPipeline
 * built with eight parts. The tree methods validate an element, then recurse into the RXElement
 * children of any Group, so parents are handled before their descendants. resolveParentDependence
 * finds the ancestor that a property depends on when the element's own value defers to it.
 */
package com.valdedor.scene2d_rx.ui.css

import com.badlogic.gdx.scenes.scene2d.Group
import com.valdedor.scene2d_rx.ui.css.validation.CssPipeline
import com.valdedor.scene2d_rx.ui.css.validation.DisplayCssPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.LayoutCssPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.SizeByChildrenProperty
import com.valdedor.scene2d_rx.ui.css.validation.align.AlignCssPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.font.FontCssPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.position.TopCssPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.size.HorizontalSizeCssPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.size.MinMaxCssPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.size.VerticalSizeCssPipelinePart
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

object CssValidator {

    fun forcePropertyValidation(layout: RXElement, propertyName: PropertyName) {
        pipeLine.forceProcessCssValidation(layout, propertyName)
    }

    fun validate(layout: RXElement) {
        pipeLine.validate(layout)
    }

    fun validateProperty(layout: RXElement, propertyName: PropertyName, force: Boolean = false) {
        pipeLine.validateProperty(layout, propertyName, force)
    }

    /** Validate all elements in tree */
    fun validateTree(layout: RXElement) {
        pipeLine.validate(layout)
        if (layout is Group) {
            // begin() returns a snapshot that stays stable if children change during validation.
            // The snapshot can be longer than the child count, with null slots, hence the null
            // check, and end() must follow to release it.
            layout.children.begin().forEach {
                if (it != null && it is RXElement) validateTree(it)
            }
            layout.children.end()
        }
    }

    /** Validate only changed properties of all elements in tree */
    fun validateChangedPropertiesOnlyTree(rxElement: RXElement) {
        pipeLine.validateOnlyChangedProperties(rxElement)
        if (rxElement is Group) {
            rxElement.children.begin().forEach {
                if (it != null && it is RXElement) validateChangedPropertiesOnlyTree(it)
            }
            rxElement.children.end()
        }
    }

    fun clear() {
        pipeLine.clear()
    }

    /**
     * CSS pipe line sometimes depends on elements parents
     * for example absolute positioning of act x y depends from
     * relative parent position.
     * Returns the nearest parent RXGroup whose property is not sized by its children.
     */
     fun resolveParentDependence(layout: RXElement, propertyName: PropertyName) : RXElement? {
        // The walk starts at the direct parent and skips plain Groups and any RXGroup whose slot
        // holds SizeByChildrenProperty; an empty (null) slot counts as resolved. For example, for
        // WIDTH, a child of RXGroup A (sizeByChildren width) inside RXGroup B (100.px width) gets
        // B.
        var parentElement = layout.parent as? Group

        /** Go deeper through groups which did not resolve the property */
        while (parentElement != null && (parentElement !is RXGroup || (parentElement.css().properties[propertyName.ordinal] is SizeByChildrenProperty))) {
            parentElement = parentElement.parent
        }

        // Null when the walk passes the root without finding such a group.
        return parentElement as RXElement?
    }

    /**
     * Parts are added in this order, each as a new instance owned by this singleton.
     */
    val pipeLine: CssPipeline = CssPipeline().apply {
            addPart(DisplayCssPipelinePart())
            addPart(HorizontalSizeCssPipelinePart())
            addPart(VerticalSizeCssPipelinePart())
            addPart(MinMaxCssPipelinePart())
            addPart(TopCssPipelinePart())
            addPart(FontCssPipelinePart())
            addPart(LayoutCssPipelinePart())
            addPart(AlignCssPipelinePart())
        }
    }
