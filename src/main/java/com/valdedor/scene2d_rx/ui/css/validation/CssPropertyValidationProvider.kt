/*
 * Supplies CssPropertyValidation objects, each of which CssPipeline.addPart can register.
 */
package com.valdedor.scene2d_rx.ui.css.validation

interface CssPropertyValidationProvider {

    val cssPropertyValidations: List<CssPropertyValidation>
}
