/*
 * Layout property variant that adds nothing to the shared width and height totals.
 */
package com.valdedor.scene2d_rx.ui.css.layout

class HorizontalLayoutProperty : LayoutProperty()
