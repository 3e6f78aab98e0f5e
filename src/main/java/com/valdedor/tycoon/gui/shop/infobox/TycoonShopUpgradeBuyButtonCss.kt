/*
 * Shared mobile CSS for shop buy buttons, sized to fit their content.
 */
package com.valdedor.tycoon.gui.shop.infobox

import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty

object TycoonShopUpgradeBuyButtonCss {
    val buttonCss = CssMedia {
        mobile {
            width = FitProperty()
            height = FitProperty()
            // Font size ends up 55 percent along height, since apply overrides the WIDTH direction
            // passed to the constructor.
            fontSize = PercentageProperty(55, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
        }
    }
}
