/*
 * Keeps the inversion skin's screen effect and music in step with the selected skin. The effect
 * starts when loading completes with that skin selected, or when the selection changes to it. The
 * nested effect redraws each frame through an inversion shader and reports itself over once its
 * flag is cleared, while this system's own tick does nothing.
 */
package com.valdedor.tycoon.systems

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.IntervalSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.loading.events.LoadingCompleteEvent
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.tycoon.model.SkinType
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event
import com.valdedor.utils.events.EventHandler

// Looks up an injectable of the given type in the world that is currently being configured
private inline fun <reified T : Any> inject(): T {
    // simpleName is null for anonymous classes, so the class's string form then serves as the
    // injection key.
    val name = T::class.simpleName ?: T::class.toString()
    return World.inject(name)
}

/**
 * The system is created disabled and its onTick is empty, so all its work happens in the listeners
 * registered at construction.
 */
@AutoLoad
class InversionSystem(val postProcessingSystem: PostProcessingSystem = inject(),
                      val musicSystem: MusicSystem = inject()) : IntervalSystem(enabled = false) {

    val gameModel: GameModel = ValdeDor.instance.gameModel

    private val inversionSkinEffect = InversionSkinEffect()

    init {
        val eventHandler: EventHandler = Utils.eventHandler
        val onLoadingComplete: (LoadingCompleteEvent) -> Unit = {
            if (gameModel.selectedSkin.get() == SkinType.Inversion_Skin) {
                startInversionEffect()
            }
        }
        // The erased cast lets the typed lambda sit in the Event list. Events stored under this
        // key must be LoadingCompleteEvent instances, or the lambda's parameter cast throws
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val listener = onLoadingComplete as (Event) -> Unit
        eventHandler.listeners.getOrPut(LoadingCompleteEvent::class) { ArrayList() }.add(listener)

        // Any other skin, null included, resets the music to "title" and clears the flag, so
        // effectIsOver turns true.
        gameModel.selectedSkin.addListener { skinType: SkinType? ->
            if (skinType == SkinType.Inversion_Skin) startInversionEffect()
            else {
                musicSystem.switchToType("title")
                inversionSkinEffect.effectActive = false
            }
        }
    }

    private fun startInversionEffect() {
        postProcessingSystem.playEffect(inversionSkinEffect)
        inversionSkinEffect.effectActive = true
        musicSystem.switchToType("inverted")
    }

    override fun onTick() {}

    private class InversionSkinEffect : PostProcessingSystem.PostProcessingEffect {

        override val precedence = 100

        var effectActive = false
        /**
         * Fetched at construction, so the asset must already be loaded; AssetManager.get throws
         * otherwise.
         */
        private val shader: ShaderProgram = Utils.assetManager.get<ShaderProgram>("shaders/inversion.vert")

        override fun effectIsOver() = !effectActive

        override val type: PostProcessingSystem.PostProcessingEffectType
            get() = PostProcessingSystem.PostProcessingEffectType.RESAMPLING

        override fun initEffect() {}

        override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
            fboBatch.shader = shader

            // flipY is true because framebuffer textures are stored upside down relative to the
            // screen.
            fboBatch.draw(frameTexture, 0f, 0f, frameTexture.width.toFloat(), frameTexture.height.toFloat(),
                    0, 0, frameTexture.width, frameTexture.height, false, true)

            // Flushing before the shader is cleared makes the queued draw render with the
            // inversion shader. Setting null then restores the batch's default shader.
            fboBatch.flush()
            fboBatch.shader = null
        }

        override fun destroyEffect() {}

    }

}
