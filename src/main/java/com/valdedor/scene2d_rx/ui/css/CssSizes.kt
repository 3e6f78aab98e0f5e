/*
 * Extension properties and helpers that turn numeric literals into CSS length objects, such as
 * 10.px, 50.pct.height or 20.vw. Every getter builds a fresh property object on each read, so no
 * two uses share state.
 */
package com.valdedor.scene2d_rx.ui.css

import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.RelativeToWidthProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportHeightProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.css.validation.SizeByChildrenProperty

//CSS units

val Int.px
    get() = PixelProperty(toFloat())

val Float.px
    get() = PixelProperty(this)

val Double.px
    get() = PixelProperty(toFloat())

val Int.pct
    get() = PercentageProperty(toFloat(), PercentageProperty.Direction.WIDTH)

val Float.pct
    get() = PercentageProperty(this, PercentageProperty.Direction.WIDTH)

val Double.pct
    get() = PercentageProperty(toFloat(), PercentageProperty.Direction.WIDTH)

/**
 * Mutates and returns the same PercentageProperty, so 50.pct.height yields one object whose
 * direction is HEIGHT instead of the WIDTH default.
 */
val PercentageProperty.width
    get() = apply { direction = PercentageProperty.Direction.WIDTH }

val PercentageProperty.height
    get() = apply { direction = PercentageProperty.Direction.HEIGHT }

/**
 * Only Float has a ratio form, for example 1.5f.ratio. The width and height setters in
 * CssProperties later set which side the ratio is computed from.
 */
val Float.ratio
    get() = AspectRatioProperty(this)

//units relative to viewport
val Int.vw
    get() = ViewportWidthProperty(toFloat())

val Float.vw
    get() = ViewportWidthProperty(this)

val Double.vw
    get() = ViewportWidthProperty(toFloat())

val Long.vw
    get() = ViewportWidthProperty(toFloat())

val Short.vw
    get() = ViewportWidthProperty(toFloat())

val Byte.vw
    get() = ViewportWidthProperty(toFloat())

val Int.vh
    get() = ViewportHeightProperty(toFloat())

val Float.vh
    get() = ViewportHeightProperty(this)

val Double.vh
    get() = ViewportHeightProperty(toFloat())

val Long.vh
    get() = ViewportHeightProperty(toFloat())

val Short.vh
    get() = ViewportHeightProperty(toFloat())

val Byte.vh
    get() = ViewportHeightProperty(toFloat())

val fit
    get() = FitProperty()

infix fun PixelProperty.relativeTo(pixel: PixelProperty): RelativeToWidthProperty {
    return RelativeToWidthProperty(this, pixel)
}

/**
 * Renamed on the JVM because the infix extension above compiles to a static
 * relativeTo(PixelProperty, PixelProperty) with the same signature.
 */
@JvmName("relativeToPair")
fun relativeTo(pixel: PixelProperty, designed: PixelProperty) = pixel relativeTo designed

val sizeByChildren
    get() = SizeByChildrenProperty()
