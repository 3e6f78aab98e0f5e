/*
 * Applies the ALIGN CSS property of an element by moving its children once the element's layout is
 * known. It forces the LAYOUT property to be validated first and reads the resulting
 * LayoutProperty. It then hands Span groups to AlignHorizontal and Div groups to AlignVertical.
 */
package com.valdedor.scene2d_rx.ui.css.validation.align

import com.valdedor.scene2d_rx.ui.css.AlignProperty
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.layout.LayoutProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssPropertyPipelinePart
import com.valdedor.scene2d_rx.ui.css.validation.CssValidationHelper
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import com.valdedor.scene2d_rx.ui.rx.elements.Span

class AlignCssPipelinePart : CssPropertyPipelinePart(PropertyName.ALIGN) {


    override fun process(cssValidationHelper: CssValidationHelper) {
        (cssValidationHelper.property as AlignProperty?)?.let { alignProperty ->

            val align = alignProperty.align

            // layout must be validated first so the total layout size is known
            cssValidationHelper.pipeline.
                forceProcessCssValidation(cssValidationHelper.rxElement, PropertyName.LAYOUT)

            // When no LAYOUT property exists even after the forced pass, nothing is aligned.
            cssValidationHelper.getProperty(PropertyName.LAYOUT)?.let {

                it as LayoutProperty
            }?.let { layoutProperty ->
                cssValidationHelper.rxElement.let {
                    // Elements that are not an RXGroup, and groups that are neither a Span nor a
                    // Div, are left untouched.
                    it as? RXGroup
                }?.let { group ->

                    if (group is Span)
                        AlignHorizontal.align(group, align, layoutProperty, cssValidationHelper)
                    else if (group is Div)
                        AlignVertical.align(group, align, layoutProperty, cssValidationHelper)
                }
            }

        }
    }



}
