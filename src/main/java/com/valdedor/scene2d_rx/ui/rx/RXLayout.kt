/*
 * Lets an element lay itself out through the given CSS validation adapter.
 */
package com.valdedor.scene2d_rx.ui.rx

import com.valdedor.scene2d_rx.ui.css.validation.CssValidationAdapter

interface RXLayout {
    fun layout(cssValidationPipeline: CssValidationAdapter)
}
