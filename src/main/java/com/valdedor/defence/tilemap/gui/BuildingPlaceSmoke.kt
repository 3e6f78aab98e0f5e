/*
 * An actor that plays the placed-smoke atlas animation once. act adds up the elapsed time, and
 * draw shows the frame for that time at the actor's bounds.
 */
package com.valdedor.defence.tilemap.gui

import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.utils.Utils

class BuildingPlaceSmoke() : Actor() {

    private var pastTime: Float = 0f

    /**
     * The atlas must already be loaded when the actor is built; each region is shown for 0.1 s, in
     * atlas order.
     */
    private val smokeAnimation: Animation<TextureAtlas.AtlasRegion> = run {
        val atlas = Utils.assetManager.get<TextureAtlas>("building_placed_smoke_animation.pack")
        Animation(0.1f, atlas.regions)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // With looping off, once the time passes the last frame, that last frame stays on screen.
        batch.draw(
            smokeAnimation.getKeyFrame(pastTime, false),
            x,
            y,
            width,
            height
        )
        super.draw(batch, parentAlpha)
    }

    override fun act(delta: Float) {
        pastTime += delta
        super.act(delta)
    }
}
