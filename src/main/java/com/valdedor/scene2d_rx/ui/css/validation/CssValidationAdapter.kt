/*
 * Lets a pipeline part read and validate one element's CSS through the shared CssPipeline. Each
 * query forwards to the pipeline with the right target: the element itself, its parent, its
 * parent's group for siblings, or the element as a group for children. It also derives sizes from
 * those reads: the margin-box width and height of any element, this element's final width and
 * height, and the space the parent offers. A root element with no parent falls back to the screen
 * size.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.valdedor.scene2d_rx.ui.rx.width
import com.valdedor.scene2d_rx.ui.rx.height
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.Array
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.Property
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

abstract class CssValidationAdapter(
        var pipeline: CssPipeline,
        var rxElement: RXElement
) {

    /**
     * Margin-box width is margin-left + width + margin-right, each read through the pipeline and
     * counted as 0 when absent; for example 4 + 100 + 6 gives 110.
     */
    fun getLayoutWidth(layout: RXElement): Float {
        val f1 = pipeline.getProperty<NumberProperty>(layout, PropertyName.MARGIN_RIGHT)?.invoke() ?: 0f
        val f2 = pipeline.getProperty<NumberProperty>(layout, PropertyName.WIDTH)?.invoke() ?: 0f
        val f3 = pipeline.getProperty<NumberProperty>(layout, PropertyName.MARGIN_LEFT)?.invoke() ?: 0f
        return f3 + f2 + f1
    }

    /**
     * Same sum on the vertical axis: margin-top + height + margin-bottom, with missing values
     * counting as 0.
     */
    fun getLayoutHeight(layout: RXElement): Float {
        val f1 = pipeline.getProperty<NumberProperty>(layout, PropertyName.MARGIN_TOP)?.invoke() ?: 0f
        val f2 = pipeline.getProperty<NumberProperty>(layout, PropertyName.HEIGHT)?.invoke() ?: 0f
        val f3 = pipeline.getProperty<NumberProperty>(layout, PropertyName.MARGIN_BOTTOM)?.invoke() ?: 0f
        return f1 + f2 + f3
    }

    val parentCss: CssProperties? get() {
        return rxElement.parent?.css()
    }

    /**
     * Resolves through the pipeline's parent lookup; a root element with no parent yields null.
     */
    fun <P: Property?> getParentProperty(propertyName: PropertyName): P? {
        return rxElement.parent?.let { pipeline.getParentProperty(it, propertyName) }
    }

    fun <P: Property?> validateParentProperty(propertyName: PropertyName) {
        rxElement.parent?.let { pipeline.validateProperty(it, propertyName) }
    }

    fun validateFutureParentProperty(propertyName: PropertyName) {
        rxElement.parent?.let { pipeline.validateFutureProperty(it, propertyName) }
    }

    fun getProperty(propertyName: PropertyName, ignoreRequireCheck: Boolean = false): Property? {
        return pipeline.getProperty<Property>(rxElement, propertyName, ignoreRequireCheck)
    }

    fun validateProperty(propertyName: PropertyName) {
        pipeline.validateProperty(rxElement, propertyName)
    }

    fun validateFutureProperty(propertyName: PropertyName) {
        pipeline.validateFutureProperty(rxElement, propertyName)
    }

    /**
     * The parent must be an RXGroup, because the cast throws otherwise; with no parent, results
     * comes back untouched.
     */
    fun getSiblingsProperty(propertyName: PropertyName, results: Array<Property>): Array<Property> {
        return rxElement.parent?.let { pipeline.getSiblingsProperty(it as RXGroup, propertyName, results) } ?: results
    }

    /**
     * Allocates a new array on each call and hands it to resultsFunction exactly once, empty when
     * there is no parent.
     */
    inline fun getSiblingsProperty_2(propertyName: PropertyName, resultsFunction: (Array<Property>) -> Unit) {
        val parent = rxElement.parent
        val results = Array<Property>()

        if (parent == null) {
            resultsFunction(results)
            return
        }

        pipeline.getSiblingsProperty(parent as RXGroup, propertyName, results)
        resultsFunction(results)
    }

    /**
     * Passes this element itself as the group to the pipeline's sibling lookup; a non-group
     * element returns results unchanged.
     */
    fun getChildrenProperty(propertyName: PropertyName, results: Array<Property>): Array<Property> {
        return if (rxElement !is RXGroup) {
            results
        } else pipeline.getSiblingsProperty(rxElement as RXGroup, propertyName, results)
    }

    fun validateChildrenProperty(propertyName: PropertyName) {
        if (rxElement !is RXGroup) return
        pipeline.validateSiblingsProperty(rxElement as RXGroup, propertyName)
    }

    /**
     * With force, width, min-width and max-width are reprocessed in that order; otherwise only the
     * width property is fetched and its value is not used. Either way the answer is read from
     * rxElement.width after those calls.
     */
    fun getFinalWidth(force: Boolean = false): Float {
        if (force) {
            pipeline.forceProcessCssValidation(rxElement, PropertyName.WIDTH)
            pipeline.forceProcessCssValidation(rxElement, PropertyName.MIN_WIDTH)
            pipeline.forceProcessCssValidation(rxElement, PropertyName.MAX_WIDTH)
        } else {
            pipeline.getProperty<NumberProperty>(rxElement, PropertyName.WIDTH)
        }
        return rxElement.width
    }

    fun getFinalHeight(force: Boolean = false): Float {
        if (force) {
            pipeline.forceProcessCssValidation(rxElement, PropertyName.HEIGHT)
            pipeline.forceProcessCssValidation(rxElement, PropertyName.MIN_HEIGHT)
            pipeline.forceProcessCssValidation(rxElement, PropertyName.MAX_HEIGHT)
        } else {
            pipeline.getProperty<NumberProperty>(rxElement, PropertyName.HEIGHT)
        }
        return rxElement.height
    }

    /**
     * Width offered by the parent: the screen width for a root element, 0 while the parent is
     * sized by its children, otherwise the parent's WIDTH or 0.
     */
    val parentWidth: Float get() {
        val css = parentCss ?: return Gdx.graphics.width.toFloat()
        if (css.width is SizeByChildrenProperty) return 0f
        return getParentProperty<NumberProperty>(PropertyName.WIDTH)?.invoke() ?: 0f
    }

    /**
     * Works like parentWidth, except that a children-sized parent gives 0 only when this element's
     * display is not Fixed; a Fixed element still reads the parent's HEIGHT.
     */
    val parentHeight: Float get() {
        val css = parentCss ?: return Gdx.graphics.height.toFloat()
        val notFixedDisplay = rxElement.css().display != CssProperties.Display.Fixed
        if (css.height is SizeByChildrenProperty && notFixedDisplay) return 0f
        return getParentProperty<NumberProperty>(PropertyName.HEIGHT)?.invoke() ?: 0f
    }
}
