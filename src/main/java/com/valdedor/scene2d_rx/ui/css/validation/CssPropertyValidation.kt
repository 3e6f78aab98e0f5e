package com.valdedor.scene2d_rx.ui.css.validation

import com.valdedor.scene2d_rx.ui.css.PropertyName

/**
 * Processes one or multiple properties, listed in [responsible].
 */
interface CssPropertyValidation {

    /**
     * One part may cover several properties; the pipeline calls process once for each of them.
     */
    val responsible: Array<out PropertyName>

    fun process(cssValidationHelper: CssValidationHelper)
}
