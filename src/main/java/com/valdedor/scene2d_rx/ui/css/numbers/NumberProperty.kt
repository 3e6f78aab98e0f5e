/*
 * Functional type for properties that yield a Float when invoked.
 */
package com.valdedor.scene2d_rx.ui.css.numbers

import com.valdedor.scene2d_rx.ui.css.Property

fun interface NumberProperty: Property, () -> Float
