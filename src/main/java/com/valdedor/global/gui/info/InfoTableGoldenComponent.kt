/*
 * Draws the golden-time bar as a singleton Div: the golden system is injected from the world once,
 * the init hook sets the background and a fixed, fit-sized mobile layout, and each draw paints
 * only the left share of the background that matches the time left, and never its children.
 */
package com.valdedor.global.gui.info

import com.badlogic.gdx.graphics.g2d.Batch
import com.valdedor.TPT
import com.valdedor.global.systems.money.GoldenSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.badlogic.gdx.utils.Pools

object InfoTableGoldenComponent : Div() {
    private val goldenSystem: GoldenSystem = run {
        // Falls back to the class's string form when the class has no simple name.
        val key = GoldenSystem::class.simpleName ?: GoldenSystem::class.toString()
        TPT.world.inject<GoldenSystem>(key)
    }

    init {
        init = {
            setBackground("info_background_golden")

            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                display = CssProperties.Display.Fixed
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.media = media
            cssMedia.calculateProperty()
            Pools.free(media)
        }
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        if (goldenSystem.goldenLeft <= 0f) {
            return
        }

        // This is the share of golden time left; for example, 30 left of 60 gives 0.5, so a
        // 200-wide bar is clipped to 100.
        val goldenProgress = goldenSystem.goldenLeft / goldenSystem.maxGoldenTime

        applyTransform(batch, computeTransform())
        //Draw golden progress

        val scissorWidth = width * goldenProgress
        // Flushes pending draws so the clip rectangle set below does not apply to them.
        batch.flush()

        val oldX: Float = x
        val oldY: Float = y
        // The margins shift the position only for the clip call, and it is restored afterwards.
        x += marginLeft
        y += marginBottom
        if (clipBegin(0f, 0f, scissorWidth, height)) {
            batch.setColor(
                color.r,
                color.g,
                color.b,
                color.a * parentAlpha
            )

            //Children are not drawn.

            if (transformOnRotationOnly) {
                setTransform(rotation != 0f)
            }

            background?.draw(batch, 0f, 0f, width, height)
            // Flushes while the clip is still active, so the background is cut at the scissor
            // width.
            batch.flush()

            clipEnd()


        }

        x = oldX
        y = oldY

        resetTransform(batch)
    }
}
