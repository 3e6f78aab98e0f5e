/*
 * Advances the first entity of a Spriter animation in fixed steps and draws it. update applies
 * position and scale, then advances the player in 1/60 s steps at speed 15. draw passes the batch
 * and its colour to the drawer.
 */
package com.valdedor.utils.animation

import com.badlogic.gdx.graphics.g2d.Batch
import com.brashmonkey.spriter.Player
import com.valdedor.utils.Utils

/**
 * Can Update and Draw an [AnimationData]
 */
class AnimationPlayer(animationData: AnimationData) {

    val player = Player(animationData.data.getEntity(0))
    val drawer = AnimationDrawer(animationData.loader)

    var animationTime = 0f

    var stopAnimating = false
    var x = 0f
    var y = 0f
    var scale = 1f

    constructor(filename: String) : this(Utils.assetManager.get(filename, AnimationData::class.java))

    fun update(delta: Float) {
        player.setPosition(x, y)
        player.setScale(scale)
        // A zero-speed update applies the new position and scale without moving time forward, so a
        // stopped animation still follows x, y and scale.
        player.speed = 0
        player.update()
        if (stopAnimating) {
            return
        }

        animationTime += delta
        // Time left over below one step carries over; e.g. a delta of 0.04 runs two steps and
        // keeps about 0.0067.
        while (animationTime > 1f / 60f) {
            player.speed = 15
            player.update()
            animationTime -= 1f / 60f
        }
    }

    fun draw(batch: Batch) {
        drawer.batch = batch
        drawer.drawColor = batch.color
        drawer.draw(player)
    }

    fun setXFlipped(flipX: Boolean) {
        // flippedX is 1 or -1 and flipX toggles it, so a flip happens only when the current state
        // differs from the one asked for.
        if (flipX && player.flippedX() == 1) player.flipX()
        if (!flipX && player.flippedX() == -1) player.flipX()
    }
}
