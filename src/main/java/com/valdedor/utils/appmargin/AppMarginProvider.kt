/*
 * Supplies a top margin and derives a game height reduced by that margin.
 */
package com.valdedor.utils.appmargin

import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty

interface AppMarginProvider
{
   fun provideMarginTop(): Double
   fun provideCorrectGameHeightProperty(newHeight: NumberProperty) = NumberProperty({ newHeight() - provideMarginTop().toFloat() })
}
