/*
 * Renders Spriter timeline objects with a libGDX batch. The batch is lateinit and must be set
 * before draw is called. Each object's sprite is looked up by its reference and placed so its
 * pivot sits on the object position. It is then rotated and scaled around that pivot and tinted
 * with drawColor's RGB and the object's own alpha.
 */
package com.valdedor.utils.animation

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.brashmonkey.spriter.Drawer
import com.brashmonkey.spriter.Loader
import com.brashmonkey.spriter.Timeline

/**
 * Draws Spriter animation objects with a libGDX [Batch]
 */
class AnimationDrawer(loader: Loader<Sprite>) : Drawer<Sprite>(loader) {

    lateinit var batch: Batch
    var drawColor = Color.WHITE

    override fun draw(obj: Timeline.Key.Object) {
        val sprite = loader.get(obj.ref)
        // The pivot is a fraction of the sprite size; e.g. width 100, pivot.x 0.5 and position.x
        // 200 put the left edge at 150.
        sprite.setX(obj.position.x - sprite.width * obj.pivot.x)
        sprite.setY(obj.position.y - sprite.height * obj.pivot.y)
        // Putting the origin at the pivot makes rotation and scaling happen around it.
        sprite.setOrigin(sprite.width * obj.pivot.x, sprite.height * obj.pivot.y)
        sprite.rotation = obj.angle
        sprite.setColor(drawColor.r, drawColor.g, drawColor.b, obj.alpha)
        sprite.setScale(obj.scale.x, obj.scale.y)
        sprite.draw(batch)
    }

    /**
     * Only the batch is tinted here; sprites drawn by draw take their colour from drawColor
     * instead.
     */
    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        batch.setColor(r, g, b, a)
    }

    override fun line(x1: Float, y1: Float, x2: Float, y2: Float) {
        TODO("Not yet implemented")
    }

    override fun rectangle(x: Float, y: Float, width: Float, height: Float) {
        TODO("Not yet implemented")
    }

    override fun circle(x: Float, y: Float, radius: Float) {
        TODO("Not yet implemented")
    }
}
