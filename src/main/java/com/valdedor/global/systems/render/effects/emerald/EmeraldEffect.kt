/*
 * Overlay effect that drops emeralds for a set time and plays a twinkle sound as each one leaves
 * the screen. Spawning uses a time accumulator: elapsed time is added on each call, and one pooled
 * emerald is spawned for every full 0.1 seconds, so the count follows time rather than frame rate.
 * Each call then moves all emeralds, plays the sound for those that fell off, removes them and
 * draws the rest. initEffect sets the spawn timer and primes the accumulator.
 */
package com.valdedor.global.systems.render.effects.emerald

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.sound.SoundSystem
import java.util.LinkedList
import java.util.Random

class EmeraldEffect(private val spawnDuration: Float, private val soundSystem: SoundSystem) : PostProcessingSystem.PostProcessingEffect {

    private val emeralds = LinkedList<Emerald>()
    private val emeraldPool = EmeraldPool()
    private var spawnTimeLeft = 1.5f
    // Time between spawns in seconds
    private val TIME_BETWEEN_SPAWNS = 0.1f
    private var timeSinceLastSpawn = 0f

    private fun spawnEmerald() {
        val generator: Random = Random()
        val width: Int = Gdx.graphics.width
        val height: Int = Gdx.graphics.height

        val newEmerald: Emerald = emeraldPool.obtain()
        newEmerald.position.x = generator.nextInt(width).toFloat()
        // Starts between the screen height and height plus height/27, just above the top edge.
        newEmerald.position.y = (height + generator.nextInt(height / 27)).toFloat()
        emeralds.add(newEmerald)
    }

    override fun initEffect() {
        spawnTimeLeft = spawnDuration
        // Priming the accumulator with one full interval makes the first applyEffect call spawn at
        // once.
        timeSinceLastSpawn = TIME_BETWEEN_SPAWNS
    }

    override fun effectIsOver(): Boolean {
        return spawnTimeLeft <= 0 && emeralds.size == 0
    }

    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        spawnTimeLeft -= delta
        timeSinceLastSpawn += delta

        if (spawnTimeLeft > 0) {
            // A long frame spawns several: an accumulator of 0 plus a delta of 0.25 gives two
            // spawns and about 0.05 carried over.
            while (timeSinceLastSpawn >= TIME_BETWEEN_SPAWNS) {
                timeSinceLastSpawn -= TIME_BETWEEN_SPAWNS
                spawnEmerald()
            }
        }
        else {
            spawnTimeLeft = 0f
        }

        emeralds.forEach { emerald ->
            emerald.update()
            // The sound is played in this pass, before removal, so it fires once for each emerald
            // that falls off.
            if (emerald.isDone()) soundSystem.playRandomSound(
                SoundSystem.SoundType.TWINKLE
            )
        }
        emeralds.removeAll { element -> element.isDone() }
        emeralds.forEach { emerald -> emerald.draw(fboBatch) }
    }

    override fun destroyEffect() {
    }

    override val precedence: Int get() {
        return 10
    }

    override val type: PostProcessingSystem.PostProcessingEffectType get() {
        return PostProcessingSystem.PostProcessingEffectType.OVERLAY
    }
}
