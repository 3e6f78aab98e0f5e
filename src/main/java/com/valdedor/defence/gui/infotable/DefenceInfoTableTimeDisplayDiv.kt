/*
 * A single div that shows the wave cooldown as a shrinking timeline. While the cooldown runs, draw
 * clips its background to the part of the width not yet elapsed. The init block sets that
 * background and gives the div a fixed, fit-sized mobile layout.
 */
package com.valdedor.defence.gui.infotable

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.systems.level.wave.WaveCooldown
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.elements.Div

object DefenceInfoTableTimeDisplayDiv : Div() {
    override fun draw(batch: Batch, parentAlpha: Float) {
        if (!WaveCooldown.isOnCooldown.get()) return
        if (WaveCooldown.elapsed <= 0f) return

        // The share of the cooldown already used, e.g. elapsed 3 of collDown 10 gives 0.3, so 70%
        // of the width stays visible.
        val progress = WaveCooldown.elapsed / WaveCooldown.collDown

        if (progress <= 0f) {
            return
        }


        applyTransform(batch, computeTransform())

        // only the part of the timeline that is not yet elapsed is drawn
        val maxWidth = width * (1 - progress)

        // Flushes earlier batched draws so the clip set up below does not cut them.
        batch.flush()

        val x = this.x
        val y = this.y

        // Shifts the position by the margins for the clipping step only; the x and y saved above
        // are restored afterwards.
        this.x += marginLeft
        this.y += marginBottom

        // In libGDX clipBegin returns false when the clip area is empty, e.g. zero width; then
        // nothing is drawn and clipEnd is skipped.
        if (clipBegin(0f, 0f, maxWidth, height)) {

            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)

            if (transformOnRotationOnly) {
                setTransform(rotation != 0f)
            }

            background?.draw(batch, 0f, 0f, width, height)

            // The background has to be flushed while the clip is still active, or it would be
            // drawn unclipped.
            batch.flush()

            clipEnd()
        }

        this.x = x
        this.y = y


        resetTransform(batch)
    }

    init {
        // The CssMedia is taken from a pool and handed back after calculateProperty.
        this.init = {
            setBackground("defence_top_background_timeline")

            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed

                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
    }
}
