/*
 * Base class that exposes its constructor's vararg property names as responsible, leaving process
 * to subclasses.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.valdedor.scene2d_rx.ui.css.PropertyName

abstract class CssPropertyPipelinePart(vararg responsible: PropertyName) : CssPropertyValidation {
    override val responsible = responsible
}
