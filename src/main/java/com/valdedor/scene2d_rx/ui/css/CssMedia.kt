/*
 * Keeps up to three pooled property sets, for mobile, tablet and desktop, and merges them into one
 * computed set based on the screen's width-to-height ratio. The builder functions fill a slot,
 * taking a pooled instance on first use and reusing it afterwards. overrideMedia merges another
 * media's slots into this one, and setMedia clears this media first. Call calculateProperty before
 * reading property, which returns the merged set from the last calculation. reset frees every slot
 * and clears the merged set, so the media can itself be pooled.
 */
package com.valdedor.scene2d_rx.ui.css

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.AspectRatio

@CssMarker
@Suppress("unused")
open class CssMedia(init: CssMedia.() -> Unit = {}) : Pool.Poolable {
    var mobileCssProperties: CssProperties? = null
        private set

    var tabletCssProperties: CssProperties? = null
        private set

    var desktopCssProperties: CssProperties? = null
        private set

    private var lastCalculationScreenRatio = 0.0f

    // Owned by this media and never taken from the pool, so reset clears it in place rather than
    // freeing it.
    private val calculatedProperty = CssProperties()

    init {
        init()
    }

    companion object {
        init {
            // Registers the pool that every Pools.obtain and Pools.free call for CssProperties in
            // this class relies on; the companion initializes with the class, before any instance
            // can obtain one.
            Pools.set(CssProperties::class.java, object : Pool<CssProperties>(128) {
                override fun newObject(): CssProperties =
                    CssProperties()
            })
        }
    }

    fun mobile(init: CssProperties.() -> Unit = {}) {
        mobileCssProperties = initProperty(mobileCssProperties, init = init)
    }

    fun tablet(init: CssProperties.() -> Unit = {}) {
        tabletCssProperties = initProperty(tabletCssProperties, init = init)
    }

    fun desktop(init: CssProperties.() -> Unit = {}) {
        desktopCssProperties = initProperty(desktopCssProperties, init = init)
    }

    private inline fun initProperty(
        mainProperty: CssProperties?,
        newProperty: CssProperties? = null,
        init: CssProperties.() -> Unit = {}
    ): CssProperties {
        // Reusing an existing slot means repeated calls such as mobile {} add to the same set
        // instead of replacing it; only an empty slot draws from the pool.
        val property: CssProperties = mainProperty ?: run { Pools.obtain(CssProperties::class.java) }

        // None of the three callers passes newProperty, so they always take the second branch and
        // run init directly on the slot.
        newProperty?.let {
            it.init()

            property.overrideProperty(it)

            return property
        } ?: run {
            init.invoke(property)

            return property
        }
    }

    fun setMedia(cssMedia: CssMedia) {
        reset()
        overrideMedia(cssMedia)
    }

    fun overrideMedia(cssMedia: CssMedia) {
        // Slots present in the source are merged over this media's slots; a slot absent from the
        // source leaves the matching slot here untouched.
        cssMedia.mobileCssProperties?.let {
            if (mobileCssProperties == null) {
                mobileCssProperties = Pools.obtain(CssProperties::class.java)
            }
            mobileCssProperties!!.overrideProperty(it)
        }

        cssMedia.tabletCssProperties?.let {
            if (tabletCssProperties == null) {
                tabletCssProperties = Pools.obtain(CssProperties::class.java)
            }
            tabletCssProperties!!.overrideProperty(it)
        }

        cssMedia.desktopCssProperties?.let {
            if (desktopCssProperties == null) {
                desktopCssProperties = Pools.obtain(CssProperties::class.java)
            }
            desktopCssProperties!!.overrideProperty(it)
        }
    }

    override fun reset() {
        lastCalculationScreenRatio = 0.0f

        resetMobileProperty()
        resetTabletProperty()
        resetDesktopProperty()

        calculatedProperty.reset()
    }

    fun resetMobileProperty() {
        mobileCssProperties?.let {
            // Clearing the field right after freeing keeps a later reset from returning the same
            // instance to the pool twice.
            Pools.free(it)
            mobileCssProperties = null
        }
    }

    fun resetTabletProperty() {
        tabletCssProperties?.let {
            Pools.free(it)
            tabletCssProperties = null
        }
    }

    fun resetDesktopProperty() {
        desktopCssProperties?.let {
            Pools.free(it)
            desktopCssProperties = null
        }
    }

    val property: CssProperties
        get() = calculatedProperty

    fun calculateProperty() {
        // Clearing and reapplying defaults stops values computed for an earlier screen size from
        // surviving into this result.
        calculatedProperty.reset()
        calculatedProperty.initDefaults()

        calculateDefinitionsInRightOrder {
            calculatedProperty.overrideProperty(it)
        }
    }

    // Below the mobile aspect ratio only the mobile properties apply; otherwise mobile, tablet and desktop are applied in that order.
    private inline fun calculateDefinitionsInRightOrder(function: (CssProperties) -> Unit) {
        // With a height of 0 the ratio is Infinity, so every present slot applies; if width is
        // also 0 it is NaN, every comparison fails and only defaults remain.
        val screenRatio = Gdx.graphics.width.toFloat() / Gdx.graphics.height
        val mobileBranchIfSelectorRatio = AspectRatio.Mobile.aspectRatio
        val mobileCssProperty = mobileCssProperties
        val tabletCssProperty = tabletCssProperties
        val desktopCssProperty = desktopCssProperties

        // When the ratio is below the threshold but there is no mobile slot, the later checks also
        // fail because they require ratio >= threshold, so only the defaults apply.
        if (mobileCssProperty != null && screenRatio < mobileBranchIfSelectorRatio) {
            function.invoke(mobileCssProperty)

            return
        }

        if (mobileCssProperty != null && screenRatio >= mobileBranchIfSelectorRatio) {
            function.invoke(mobileCssProperty)
        }

        if (tabletCssProperty != null && screenRatio >= mobileBranchIfSelectorRatio) {
            function.invoke(tabletCssProperty)
        }

        // Applied last, so desktop values win over tablet and mobile values for any field they all
        // set.
        if (desktopCssProperty != null && screenRatio >= mobileBranchIfSelectorRatio) {
            function.invoke(desktopCssProperty)
        }
    }
}
