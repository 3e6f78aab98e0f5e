/*
 * Holds one element's CSS values in a single array indexed by PropertyName ordinal, with a
 * parallel Bits set that marks which slots were written. Every typed accessor reads its slot
 * through getProperty and writes through applyProperty, so each assignment both stores the value
 * and flags the slot as changed. Whole sets of values move between instances in two ways:
 * setProperty copies every slot, and overrideProperty copies only the non-null ones. Align and
 * colour values are wrapped in small property objects on write and unwrapped on read.
 */
package com.valdedor.scene2d_rx.ui.css

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Bits
import com.badlogic.gdx.utils.Pool
import com.valdedor.scene2d_rx.ui.css.layout.LayoutProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty

/**
 * Pool.Poolable lets a libGDX Pool reuse instances; the pool calls reset when an instance is
 * freed.
 */
@CssMarker
class CssProperties : Pool.Poolable {

    var display: Display?
        get() = properties[PropertyName.DISPLAY.ordinal] as Display?
        @JvmName("assignDisplay") set(value) {
            applyProperty(PropertyName.DISPLAY, value)
        }

    var layout: LayoutProperty?
        get() = getProperty(PropertyName.LAYOUT)
        set(value) {
            applyProperty(PropertyName.LAYOUT, value)
        }

    var x: NumberProperty?
        get() = getProperty(PropertyName.X)
        set(value) {
            applyProperty(PropertyName.X, value)
        }
    var y: NumberProperty?
        get() = getProperty(PropertyName.Y)
        set(value) {
            applyProperty(PropertyName.Y, value)
        }

    // Aspect ratios on a width-like property are computed from the height, and vice versa
    var width: NumberProperty?
        get() = getProperty(PropertyName.WIDTH)
        @JvmName("assignWidth") set(value) {
            // setFrom is called on the instance passed in, and that same instance is then stored,
            // not a copy.
            if (value is AspectRatioProperty) value.setFrom(PropertyName.HEIGHT)
            applyProperty(PropertyName.WIDTH, value)
        }
    var height: NumberProperty?
        get() = getProperty(PropertyName.HEIGHT)
        @JvmName("assignHeight") set(value) {
            if (value is AspectRatioProperty) value.setFrom(PropertyName.WIDTH)
            applyProperty(PropertyName.HEIGHT, value)
        }
    var minWidth: NumberProperty?
        get() = getProperty(PropertyName.MIN_WIDTH)
        set(value) {
            if (value is AspectRatioProperty) value.setFrom(PropertyName.HEIGHT)
            applyProperty(PropertyName.MIN_WIDTH, value)
        }
    var maxWidth: NumberProperty?
        get() = getProperty(PropertyName.MAX_WIDTH)
        set(value) {
            if (value is AspectRatioProperty) value.setFrom(PropertyName.HEIGHT)
            applyProperty(PropertyName.MAX_WIDTH, value)
        }
    var minHeight: NumberProperty?
        get() = getProperty(PropertyName.MIN_HEIGHT)
        set(value) {
            if (value is AspectRatioProperty) value.setFrom(PropertyName.WIDTH)
            applyProperty(PropertyName.MIN_HEIGHT, value)
        }
    var maxHeight: NumberProperty?
        get() = getProperty(PropertyName.MAX_HEIGHT)
        set(value) {
            if (value is AspectRatioProperty) value.setFrom(PropertyName.WIDTH)
            applyProperty(PropertyName.MAX_HEIGHT, value)
        }

    var paddingTop: NumberProperty?
        get() = getProperty(PropertyName.PADDING_TOP)
        set(value) {
            applyProperty(PropertyName.PADDING_TOP, value)
        }
    var paddingRight: NumberProperty?
        get() = getProperty(PropertyName.PADDING_RIGHT)
        set(value) {
            applyProperty(PropertyName.PADDING_RIGHT, value)
        }
    var paddingBottom: NumberProperty?
        get() = getProperty(PropertyName.PADDING_BOTTOM)
        set(value) {
            applyProperty(PropertyName.PADDING_BOTTOM, value)
        }
    var paddingLeft: NumberProperty?
        get() = getProperty(PropertyName.PADDING_LEFT)
        set(value) {
            applyProperty(PropertyName.PADDING_LEFT, value)
        }

    var marginTop: NumberProperty?
        get() = getProperty(PropertyName.MARGIN_TOP)
        @JvmName("assignMarginTop") set(value) {
            applyProperty(PropertyName.MARGIN_TOP, value)
        }
    var marginRight: NumberProperty?
        get() = getProperty(PropertyName.MARGIN_RIGHT)
        @JvmName("assignMarginRight") set(value) {
            applyProperty(PropertyName.MARGIN_RIGHT, value)
        }
    var marginBottom: NumberProperty?
        get() = getProperty(PropertyName.MARGIN_BOTTOM)
        @JvmName("assignMarginBottom") set(value) {
            applyProperty(PropertyName.MARGIN_BOTTOM, value)
        }
    var marginLeft: NumberProperty?
        get() = getProperty(PropertyName.MARGIN_LEFT)
        @JvmName("assignMarginLeft") set(value) {
            applyProperty(PropertyName.MARGIN_LEFT, value)
        }

    var top: NumberProperty?
        get() = getProperty(PropertyName.TOP)
        set(value) {
            applyProperty(PropertyName.TOP, value)
        }
    var bottom: NumberProperty?
        get() = getProperty(PropertyName.BOTTOM)
        set(value) {
            applyProperty(PropertyName.BOTTOM, value)
        }

    /**
     * The value is stored as an AlignProperty wrapper. The getter returns its Int, or null when
     * the slot is empty.
     */
    var align: Int?
        get() = getProperty<AlignProperty?>(PropertyName.ALIGN)?.align
        @JvmName("assignAlign") set(value) {
            // A null assignment is ignored, so the slot keeps its earlier alignment and its bit is
            // not set.
            if (value != null) applyProperty(PropertyName.ALIGN, AlignProperty(value))
        }

    var fontSize: NumberProperty?
        get() = getProperty(PropertyName.FONT_SIZE)
        @JvmName("assignFontSize") set(value) {
            applyProperty(PropertyName.FONT_SIZE, value)
        }

    var fontColor: Color?
        get() = getProperty<ColorProperty?>(PropertyName.FONT_COLOR)?.color
        set(value) {
            // Unlike color below, null is stored here, which clears the slot and still marks it
            // changed.
            applyProperty(PropertyName.FONT_COLOR, value?.let { ColorProperty(it) })
        }

    var color: Color?
        get() = getProperty<ColorProperty?>(PropertyName.COLOR)?.color
        set(value) {
            // Null is ignored here, so any earlier colour stays in place.
            if (value != null) applyProperty(PropertyName.COLOR, ColorProperty(value))
        }

    // Java-style setters, called as setWidth(..) from the CSS blocks.
    fun setDisplay(value: Display?) {
        display = value
    }

    fun setWidth(value: NumberProperty?) {
        width = value
    }

    fun setHeight(value: NumberProperty?) {
        height = value
    }

    fun setMarginTop(value: NumberProperty?) {
        marginTop = value
    }

    fun setMarginRight(value: NumberProperty?) {
        marginRight = value
    }

    fun setMarginBottom(value: NumberProperty?) {
        marginBottom = value
    }

    fun setMarginLeft(value: NumberProperty?) {
        marginLeft = value
    }

    fun setAlign(value: Int?) {
        align = value
    }

    fun setFontSize(value: NumberProperty?) {
        fontSize = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <P : Property?> getProperty(propertyName: PropertyName): P {
        // The cast is unchecked because P is erased, so asking for the wrong type fails only where
        // the caller uses the result. For example, getProperty<ColorProperty?>(PropertyName.ALIGN)
        // fails once an align is set.
        return properties[propertyName.ordinal] as P
    }

    fun applyProperty(propertyName: PropertyName, property: Property?) {
        applyProperty(propertyName.ordinal, property)
    }

    private fun applyProperty(propertyNameOrdinal: Int, property: Property?) {
        // The slot's bit in propertiesChanged is set on every write, even when the new value is
        // null or equal to the old one.
        properties[propertyNameOrdinal] = property
        propertiesChanged.set(propertyNameOrdinal)
    }

    override fun reset() {
        // Nulls every value slot so that a pooled instance starts out empty.
        for (i in 0..properties.lastIndex) properties[i] = null
    }

    fun initDefaults() {
        // Each of these writes also sets its changed bit. sizeByChildren builds a new object on
        // each read, so width and height get separate instances.
        display = Display.Relative
        height = sizeByChildren
        width = sizeByChildren
    }

    fun setProperty(property: CssProperties) {
        reset()

        for (i in 0..PropertyName.propertyNameArray.lastIndex) {
            // Every slot is overwritten, nulls included, so every bit is set. The Property objects
            // are shared with the source, not copied.
            applyProperty(i, property.properties[i])
        }
    }

    fun overrideProperty(property: CssProperties) {
        for (i in 0..PropertyName.propertyNameArray.lastIndex) {
            // Only non-null source slots are applied. For example, a source with just width set
            // replaces WIDTH, sets only that bit and leaves the other 23 slots as they were.
            property.properties[i]?.let {
                applyProperty(i, it)
            }
        }
    }

    /**
     * Implements Property so that a Display constant can be stored directly in its array slot.
     */
    enum class Display : Property {
        Cell,
        Relative,
        Fixed
    }

    /**
     * Holds one slot per PropertyName constant, 24 in all, addressed by ordinal.
     */
    internal val properties: Array<Property?> = arrayOfNulls(PropertyName.propertyNameArray.size)
    /**
     * Bit i is set whenever slot i is written through applyProperty.
     */
    internal val propertiesChanged: Bits = Bits(PropertyName.propertyNameArray.size)

}
