/*
 * Shows a transient message banner. render builds a hidden, non-interactive full-width div holding
 * a label. displayText swaps the label content, resets the shared elapsed counter and makes the
 * div visible. While it is visible, MessageSliderLogic advances elapsed every frame and animate
 * recomputes the div height from it, hiding the div once elapsed passes 2. render must run before
 * displayText or animate use the lateinit fields, and because the object is a singleton only one
 * message shows at a time.
 */
package com.valdedor.global.gui

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import kotlin.math.pow

object MessageSliderComponent : RXComponent() {
    private lateinit var rootDiv: Div
    private lateinit var label: RXLabel
    /**
     * Animation progress, reset by each displayText call; it grows at half the frame time, so 4
     * seconds of deltas bring it to 2, where animate closes the banner.
     */
    private var elapsed: Float = 0f

    override fun RXElementConsumer.render() {
        div {
            rootDiv = this

            // Starts hidden so MessageSliderLogic skips it, and the zero height matches what
            // animate computes at elapsed 0.
            isVisible = false
            touchable = Touchable.disabled
            setBackground("messagesliderbackground", true)
            addLogic(MessageSliderLogic)

            // Styles are applied through a pooled media object that is returned afterwards
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                display = CssProperties.Display.Fixed
                width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH)
                height = PixelProperty(0f)
                marginTop = FitProperty()
                marginBottom = FitProperty()
                align = Align.center
            }
            cssMedia.setMedia(media)
            cssMedia.calculateProperty()
            Pools.free(media)

            label = label {
                appendText("Hallo")
                val labelMedia = Pools.obtain(CssMedia::class.java)
                labelMedia.mobile {
                    width = FitProperty()
                    height = FitProperty()
                    fontSize = FitProperty()
                    marginRight = PercentageProperty(3f, PercentageProperty.Direction.WIDTH)
                    marginLeft = PercentageProperty(3f, PercentageProperty.Direction.WIDTH)
                }
                cssMedia.setMedia(labelMedia)
                cssMedia.calculateProperty()
                Pools.free(labelMedia)
            }
        }
    }

    object MessageSliderLogic : ElementLogic<Div> {
        override fun processLogic(element: Div, delta: Float) {
            // Checks the shared rootDiv instead of the element argument, so displayText and close
            // start and stop the animation.
            if (!rootDiv.isVisible) return

            elapsed += delta * 0.5f
            animate(elapsed)
        }

        fun parabel(x: Float) =
            ((x / 2.0 - 1.0).pow(2.0) + 1.0).toFloat()
    }

    /**
     * Calling again while a message is up replaces the text and restarts from elapsed 0 rather
     * than queuing.
     */
    fun displayText(text: String) {
        label.clearTextCode()
        label.appendText(text)
        elapsed = 0f
        rootDiv.isVisible = true
    }

    fun displayText(labelConfiguration: RXLabel.() -> Unit) {
        label.clearTextCode()
        label.labelConfiguration()
        elapsed = 0f
        rootDiv.isVisible = true
    }

    private fun close() {
        rootDiv.isVisible = false
    }

    /**
     * Height uses circleOut, sqrt(1-(a-1)^2), with a equal to elapsed, so it rises to fullHeight
     * at 1 and falls back to 0 at 2; elapsed 0.5 gives about 0.87 of fullHeight.
     */
    fun animate(elapsed: Float) {
        if (elapsed > 2) {
            close()
            return
        }
        val height = Interpolation.circleOut
        val width = Interpolation.fastSlow
        val color = Interpolation.smooth2

        val fullHeight = PixelProperty(300f).relativeTo(PixelProperty(1080f))()
        val fullWidth = ViewportWidthProperty(100f)()

        val calculatedHeight = height.apply(0f, fullHeight, elapsed)
        val calculatedWidth = width.apply(fullWidth, 0f, (2 * elapsed).coerceAtMost(1f))

        // Only a height goes into the override, and the pooled media is freed after
        // calculateProperty reads it because obtain may hand the same object out again.
        val media = Pools.obtain(CssMedia::class.java)
        media.mobile {
            this.height = PixelProperty(calculatedHeight)
        }
        rootDiv.cssMedia.overrideMedia(media)
        rootDiv.cssMedia.calculateProperty()
        Pools.free(media)
    }
}
