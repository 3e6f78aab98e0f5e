/*
 * Bundles one validation call's property name, current property and validating part with the
 * adapter's element and pipeline queries.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.valdedor.scene2d_rx.ui.css.Property
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.rx.RXElement

class CssValidationHelper(
        pipeline: CssPipeline,
        var propertyName: PropertyName,
        var property: Property?,
        var part: CssPropertyValidation,
        rxElement: RXElement
) : CssValidationAdapter(pipeline, rxElement)
