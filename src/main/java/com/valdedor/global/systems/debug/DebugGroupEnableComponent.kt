/*
 * Renders one debug category as a row: a clickable background strip holding the category name and
 * an on/off button, followed by this component's children only while the row is expanded. Clicking
 * the strip flips isExpanded. The expanded check below reads that state through bind(this). The
 * button starts checked when the extension is enabled, and each click calls enable or disable
 * depending on the flag at that moment. Every element sets its mobile sizes as pixel values
 * relative to a 1080 reference, using the same obtain, set, calculate and free sequence.
 */
package com.valdedor.global.systems.debug

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.Utils

/**
 * categoryName is shown as the row's label text, and extension supplies the debug extension that
 * the button toggles.
 */
class DebugGroupEnableComponent(
        var categoryName: String,
        var extension: DebugExtensionData
) : RXComponent() {

    /**
     * Starts collapsed, so no children render until the strip is clicked once; each later click
     * inverts it again.
     */
    val isExpanded = SafeState(false)

    override fun RXElementConsumer.render() {
        div {
            // mobile styles are built in a pooled media, applied and then returned to the pool
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                marginTop = PercentageProperty(2, PercentageProperty.Direction.WIDTH)
                width = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            // Properties are calculated right after the media is set and before the pooled
            // instance goes back to the pool.
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
            span {
                setBackground("profile_statistic_background")
                touchable = Touchable.enabled
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    // Strip size is 810 by 100 against a 1080 reference, with its contents
                    // centred.
                    width = PixelProperty(810f).relativeTo(PixelProperty(1080f))
                    height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
                    align = Align.center
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
                // A click anywhere on the strip toggles expansion; the button inside registers its
                // own listener for enabling.
                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        isExpanded.set(!isExpanded.get())
                    }
                })

                label {
                    appendText(categoryName)
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = PixelProperty(200f).relativeTo(PixelProperty(1080f))
                        height = FitProperty()
                        marginLeft = PixelProperty(25f).relativeTo(PixelProperty(1080f))
                        marginRight = FitProperty()
                        // The label is 200 wide with a 25 left margin and a font size of 50, all
                        // against the 1080 reference.
                        fontSize = PixelProperty(50).relativeTo(PixelProperty(1080f))
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }
                button {
                    touchable = Touchable.enabled
                    upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("settings_off_button")
                    checkedDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("settings_on_button")
                    // The initial look mirrors the extension's current state: checked shows the on
                    // drawable, unchecked the off one.
                    isChecked = extension.debugExtension.isEnabled
                    addListener(object : ClickListener() {
                        override fun clicked(event: InputEvent, x: Float, y: Float) {
                            // Decides from isEnabled at click time, so an enabled extension is
                            // disabled and a disabled one is enabled.
                            if (extension.debugExtension.isEnabled) extension.debugExtension.disable() else extension.debugExtension.enable()
                        }
                    })
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = PixelProperty(164f).relativeTo(PixelProperty(1080f))
                        height = FitProperty()
                        marginRight = PixelProperty(25).relativeTo(PixelProperty(1080f))
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }
            }
            // Nested content is emitted only while isExpanded holds true.
            if (isExpanded.bind(this)) {
                children()
            }
        }
    }

}
