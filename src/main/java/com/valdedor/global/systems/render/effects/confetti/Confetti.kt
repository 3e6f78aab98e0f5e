/*
 * A single falling confetti piece. reset puts it at the origin with a random sideways speed,
 * update moves it with a fixed downward pull scaled as if running at 60 updates per second, draw
 * tints it and renders the looping animation frame for the time it has been alive, and isDone
 * reports when it has dropped fully below the screen.
 */
package com.valdedor.global.systems.render.effects.confetti

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector2
import com.valdedor.utils.Utils
import java.util.Random

class Confetti {
    private var animation: Animation<TextureRegion> = Animation<TextureRegion>(
        0.2f,
        Utils.assetManager.get<TextureAtlas>("confetti_animation.atlas", TextureAtlas::class.java).regions
    )
    private var size = 0
    val position = Vector2()
    private var velX = 0f
    private var velY = 0f
    private var pastTime = 0f
    private val random: Random = Random()
    var color: Color? = null

    // Constructors
    init {
        reset()
    }

    fun reset() {
        pastTime = 0f
        size = 25
        // nextInt(6) gives 0 to 5, so velX ranges from -2 to 3 pixels per sixtieth of a second.
        velX = (random.nextInt(6) - 2).toFloat()
        velY = 0f
        position.set(0f, 0f)
    }

    fun draw(batch: Batch) {
        pastTime += Gdx.graphics.deltaTime
        batch.color = color
        batch.draw(animation.getKeyFrame(pastTime, true), position.x, position.y, size.toFloat(), size.toFloat())
        // Puts the shared batch tint back to white so later draws on the same batch are not
        // tinted.
        batch.setColor(1f,1f,1f,1f)
    }

    fun update(delta: Float) {
        position.x += velX * delta * 60
        velY += 0.2f * delta * 60
        position.y -= velY * delta * 60
    }

    fun isDone(): Boolean {
        return position.y < -size
    }
}
