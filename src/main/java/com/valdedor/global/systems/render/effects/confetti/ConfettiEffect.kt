/*
 * Overlay effect that rains confetti for a set time. While spawn time remains, each applyEffect
 * call takes one piece from the pool and places it above the screen with a random color and x
 * position. Then every piece is moved, pieces below the bottom edge are dropped from the list, and
 * the rest are drawn onto the given batch. initEffect restarts the spawn timer. effectIsOver turns
 * true once spawning has stopped and the list is empty.
 */
package com.valdedor.global.systems.render.effects.confetti

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.valdedor.global.systems.render.PostProcessingSystem
import java.util.LinkedList
import java.util.Random

class ConfettiEffect(private val spawnDuration: Float) : PostProcessingSystem.PostProcessingEffect {

    private val confettis = LinkedList<Confetti>()
    private val colors: Array<Color> = arrayOf(Color.BLUE, Color.RED, Color.YELLOW, Color.WHITE, Color.GREEN)
    private val confettiPool = ConfettiPool()
    /**
     * This start value is replaced by spawnDuration in initEffect.
     */
    private var spawnTimeLeft = 1.5f

    private fun spawnConfetti() {
        val generator: Random = Random()
        val width: Int = Gdx.graphics.width
        val height: Int = Gdx.graphics.height

        val newConfetti: Confetti = confettiPool.obtain()
        newConfetti.color = colors[generator.nextInt(colors.size)]
        newConfetti.position.x = generator.nextInt(width).toFloat()
        // y lies between the screen height and 1.5 times it, so each piece starts above the
        // visible area and falls in.
        newConfetti.position.y = (height + generator.nextInt(height / 2)).toFloat()
        confettis.add(newConfetti)
    }

    override fun initEffect() {
        spawnTimeLeft = spawnDuration
    }

    override fun effectIsOver(): Boolean {
        return spawnTimeLeft <= 0 && confettis.size == 0
    }

    override fun applyEffect(fboBatch: SpriteBatch, frameTexture: Texture, delta: Float) {
        spawnTimeLeft -= delta
        if (spawnTimeLeft > 0) {
            // One piece per call, so the spawn rate follows the frame rate.
            spawnConfetti()
        }
        else {
            // Held at zero so effectIsOver's check stays true once spawning ends.
            spawnTimeLeft = 0f
        }
        confettis.forEach { confetti -> confetti.update(delta) }
        confettis.removeAll { element -> element.isDone() }
        confettis.forEach { confetti -> confetti.draw(fboBatch) }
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
