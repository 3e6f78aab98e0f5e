/*
 * A single falling emerald sprite, 100 pixels square. reset puts it at the origin with a random
 * sideways speed. update moves it by a fixed step on each call, ignoring frame time. isDone
 * reports when it has fallen fully below the screen. Unlike confetti, it is untinted and draws one
 * atlas region.
 */
package com.valdedor.global.systems.render.effects.emerald

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector2
import com.valdedor.utils.Utils
import java.util.Random

class Emerald {
    private val textureRegion: TextureRegion = Utils.assetManager.get<TextureAtlas>("atlas/packed_assets.atlas", TextureAtlas::class.java).findRegion("smaragd_role")
    private var size = 0
    val position = Vector2()
    private var velX = 0f
    private var velY = 0f
    private var pastTime = 0f
    private val random: Random = Random()

    // Constructors
    init {
        reset()
    }

    fun reset() {
        pastTime = 0f
        size = 100
        velX = (random.nextInt(6) - 2).toFloat()
        velY = 0f
        position.set(0f, 0f)
    }

    fun draw(batch: Batch) {
        pastTime += Gdx.graphics.deltaTime
        batch.draw(textureRegion, position.x, position.y, size.toFloat(), size.toFloat())
    }

    fun update() {
        position.x += velX
        // The pull is added once per call: after n calls velY is 0.4n and the total drop is
        // 0.2n(n+1), so 10 calls drop it 22 pixels.
        velY += 0.4f
        position.y -= velY
    }

    fun isDone(): Boolean {
        return position.y < -size
    }
}
