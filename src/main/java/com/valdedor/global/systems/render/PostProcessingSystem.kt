/*
 * Runs a chain of screen effects over a finished frame texture. Effects arrive through playEffect,
 * either directly or from a PlayEffectEvent on the shared event handler. Each applyPostProcessing
 * call dedupes the effects, sorts them by precedence and copies the frame without blending, then
 * draws each effect. Overlays blend onto the current target, while resampling effects close one
 * cached framebuffer and draw its texture into the next. The system is created disabled and its
 * onTick is empty, so it works only when applyPostProcessing is called.
 */
package com.valdedor.global.systems.render

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.FrameBuffer
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.systems.render.effects.DamageVignetteEffect
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event
import com.valdedor.utils.events.EventHandler

@AutoLoad(index = 10, name = "systems")
object PostProcessingSystem : IntervalSystem(enabled = false) {

  private val fboBatch = SpriteBatch()
  private var activeEffects = mutableListOf<PostProcessingEffect>()
  /**
   * Grown lazily to one framebuffer per resampling effect and reused across frames, never shrunk;
   * emptied only by onChangeResolution.
   */
  private var cachedFramebuffers = mutableListOf<FrameBuffer>()

  init {
    // play every effect requested through a PlayEffectEvent
    val eventHandler: EventHandler = Utils.eventHandler
    val listener: (PlayEffectEvent) -> Unit = { playEffect(it.effect) }
    var listeners = eventHandler.listeners[PlayEffectEvent::class]
    if (listeners == null) {
      listeners = mutableListOf()
      eventHandler.listeners[PlayEffectEvent::class] = listeners
    }
    // The handler stores listeners as (Event) -> Unit, so the PlayEffectEvent listener is cast to
    // fit; the map key ties it to that event class.
    @Suppress("UNCHECKED_CAST")
    listeners.add(listener as (Event) -> Unit)
  }

  interface PostProcessingEffect : Comparable<PostProcessingEffect> {
    val type: PostProcessingEffectType
    fun initEffect()
    fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float)
    fun effectIsOver(): Boolean
    fun destroyEffect()
    val precedence: Int
    /**
     * Sorting is ascending, so lower precedence draws first; 1 against 3 gives -2.
     */
    override infix fun compareTo(other: PostProcessingEffect): Int {
      return precedence - other.precedence
    }
  }

  enum class PostProcessingEffectType {
    /**Drawn with blending enabled on top of the current frame*/
    OVERLAY,
    /**Ends the current framebuffer and draws its texture without blending, into the next cached
     * framebuffer if one is left*/
    RESAMPLING
  }

  fun playEffect(effect: PostProcessingEffect) {
    // Re-playing an instance resets its state, and the duplicate entry is dropped by distinct on
    // the next pass.
    effect.initEffect()
    activeEffects.add(effect)
  }

  var damageVignetteEffect = DamageVignetteEffect()

  init {
    playEffect(damageVignetteEffect)
  }

  fun applyPostProcessing(frameTexture: Texture) {
    // Kotlin's list sort is stable, so effects with equal precedence keep the order they were
    // played in.
    activeEffects = activeEffects.distinct().toMutableList()
    activeEffects.sort()
    val numberResampling = activeEffects.count {it.type == PostProcessingEffectType.RESAMPLING}
    // With two resampling effects and none cached, this adds two framebuffers at the current
    // window size.
    for (i in cachedFramebuffers.size until numberResampling) {
      cachedFramebuffers.add(FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.width, Gdx.graphics.height, true))
    }
    var currentActiveFrameBuffer: FrameBuffer? = null
    if (numberResampling > 0) {
      currentActiveFrameBuffer = cachedFramebuffers[0]
      currentActiveFrameBuffer.begin()
    }
    fboBatch.begin()

    fboBatch.disableBlending()
    // The unblended copy replaces the target's contents, alpha included; flush pushes it out
    // before effects change batch state.
    fboBatch.draw(frameTexture, 0f, 0f, frameTexture.width.toFloat(), frameTexture.height.toFloat(), 0, 0, frameTexture.width, frameTexture.height, false, true)
    fboBatch.flush()
    var resamples = 0
    activeEffects.forEach {
      if (it.type == PostProcessingEffectType.OVERLAY) {
        fboBatch.enableBlending()
        it.applyEffect(fboBatch, frameTexture, Gdx.graphics.deltaTime)
        fboBatch.flush()
      } else {
        // Two resampling effects: the first ends buffer 0 and draws its texture into buffer 1, and
        // the second ends buffer 1 and draws to the default target.
        val currentFramebuffer = currentActiveFrameBuffer!!
        currentFramebuffer.end()
        val texture = currentFramebuffer.colorBufferTexture
        resamples++
        if (resamples < numberResampling) {
          val nextFramebuffer = cachedFramebuffers[resamples]
          currentActiveFrameBuffer = nextFramebuffer
          nextFramebuffer.begin()
        } else {
          currentActiveFrameBuffer = null
        }
        fboBatch.disableBlending()
        it.applyEffect(fboBatch, texture, Gdx.graphics.deltaTime)
        fboBatch.flush()
      }
      if (it.effectIsOver()) {
        it.destroyEffect()
      }
    }
    // Removal waits until after the loop so the list is not changed while it is being iterated.
    activeEffects.removeAll {it.effectIsOver()}
    fboBatch.shader = null
    fboBatch.end()
  }

  fun onChangeResolution() {
    // Matches the projection to the new size and disposes the buffers, so the next pass rebuilds
    // them at that size.
    fboBatch.projectionMatrix.setToOrtho2D(0f, 0f, Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
    cachedFramebuffers.forEach {it.dispose()}
    cachedFramebuffers.clear()
  }

  override fun onTick() {
  }
}
