/*
 * Debug overlay that draws JVM memory figures, draw calls and FPS on top of the rendered frame.
 * Enabling hands an inner effect to the post-processing system once. That effect shares the
 * extension's enabled flag, so clearing the flag through disable makes effectIsOver report true.
 * Each draw reads the stage batch's render call counter and resets it to zero.
 */
package com.valdedor.global.systems.debug.extensions

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.valdedor.TPT
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.render.PostProcessingSystem.PostProcessingEffect
import com.valdedor.global.systems.render.PostProcessingSystem.PostProcessingEffectType
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.SpriteBatcher
import com.valdedor.utils.Utils

class DebugExtensionMetrics : DebugExtension {
    private var enabled = false
    private lateinit var preferences: Preferences
    private val postProcessingSystem: PostProcessingSystem
    private val debugMetricsEffect: DebugMetricsEffect

    init {
        // The post-processing system is looked up from the world by its simple class name, with
        // the full class string as the key when there is no simple name.
        val injectableName = PostProcessingSystem::class.simpleName ?: PostProcessingSystem::class.toString()
        postProcessingSystem = TPT.world.inject(injectableName)
        debugMetricsEffect = DebugMetricsEffect()
    }

    override fun initExtension(debugPreferences: Preferences) {
        preferences = debugPreferences
    }

    override val extensionName: String
        get() = "Metrics"

    override fun enable() {
        // The guard stops the same effect from being passed to playEffect twice while the flag is
        // still set.
        if (!enabled) {
            enabled = true
            postProcessingSystem.playEffect(debugMetricsEffect)
        }
    }

    override fun disable() {
        // This only clears the flag, which effectIsOver reads to report the effect as finished.
        enabled = false
    }

    override val isEnabled: Boolean
        get() = enabled

    /**
     * Integer division truncates, so 1,572,864 bytes gives 1 MB.
     */
    private fun bytesToMb(bytes: Long): Long {
        return bytes / 1024L / 1024L
    }

    inner class DebugMetricsEffect : PostProcessingEffect {
        override fun effectIsOver(): Boolean {
            return !enabled
        }

        override val type: PostProcessingEffectType
            get() = PostProcessingEffectType.OVERLAY

        override fun initEffect() {
        }

        override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
            val maxMemory = bytesToMb(Runtime.getRuntime().maxMemory())
            val totalMemory = bytesToMb(Runtime.getRuntime().totalMemory())
            val freeMemory = bytesToMb(Runtime.getRuntime().freeMemory())

            val bf = Utils.fontSizeHandler.getSizedBitmapFont(16)
            bf.color = Color.MAGENTA
            // Text starts one line plus 100 pixels below the texture's top, and each later line
            // steps down by lineHeight. For example, with lineHeight 20 on a 1080-high frame, the
            // first line is drawn at 960.
            var ypos = frameTexture.height - (bf.lineHeight + 100)
            val xpos = 27f
            bf.draw(fboBatch, "Max memory: $maxMemory MB", xpos, ypos)
            ypos -= bf.lineHeight
            bf.draw(fboBatch, "Total memory: $totalMemory MB", xpos, ypos)
            ypos -= bf.lineHeight
            bf.draw(fboBatch, "Free memory: $freeMemory MB", xpos, ypos)
            ypos -= bf.lineHeight

            // Used memory is computed from figures that were already truncated, so it can differ
            // by one megabyte from the exact value.
            bf.draw(fboBatch, "Used memory: ${totalMemory - freeMemory} MB", xpos, ypos)
            ypos -= bf.lineHeight

            bf.draw(fboBatch, "DrawCalls: ${getTotalRenderCalls(RXStage.batch)}", xpos, ypos)
            ypos -= bf.lineHeight

            bf.draw(fboBatch, "FPS: ${Gdx.graphics.framesPerSecond}", xpos, ypos)
        }

        override fun destroyEffect() {

        }

        /**
         * This is a very large precedence value; the post-processing system decides how it ranks
         * against other effects.
         */
        override val precedence: Int
            get() = 1000000

        // Reads the batch's render call counter and resets it; -1 for unknown batch types
        private fun getTotalRenderCalls(batch: Batch): Int {
            var total = -1

            if (batch is SpriteBatch) {
                total = batch.totalRenderCalls
                batch.totalRenderCalls = 0
            }
            // A separate check lets a SpriteBatcher's own counter be read and zeroed as well.
            if (batch is SpriteBatcher) {
                total = batch.totalRenderCalls
                batch.totalRenderCalls = 0
            }

            return total
        }
    }

    override fun process() {

    }
}
