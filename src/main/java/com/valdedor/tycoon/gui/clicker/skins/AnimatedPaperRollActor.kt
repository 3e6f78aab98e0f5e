/*
 * Draws a paper roll whose normal and golden skins are looping animations, leaving flying paper,
 * particles and golden color to SimplePaperRollActor. Both drawables start on their first frames.
 * An image logic then advances a separate timer per skin on each tick, shows the matching frame,
 * and wraps each timer to zero after its last frame.
 */
package com.valdedor.tycoon.gui.clicker.skins

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.global.gui.particle.Particle
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.tycoon.gui.shop.icon.AnimatedTycoonShopIconElement
import com.valdedor.tycoon.gui.shop.icon.IconRXComponent

class AnimatedPaperRollActor(
        skin: Animation<TextureRegion>,
        goldenSkin: Animation<TextureRegion>,
        flyingPaper: String,
        goldenFlyingPaper: String,
        backgroundParticle: Particle? = null,
        goldenBackgroundParticle: Particle? = null,
        goldenColor: Color = Color.WHITE
) : SimplePaperRollActor(
        null,
        null,
        flyingPaper,
        goldenFlyingPaper,
        backgroundParticle,
        goldenBackgroundParticle,
        goldenColor) {
    
    val skin = skin
    val goldenSkin = goldenSkin
    
    /**
     * Seconds into each animation, kept apart so the two skins can differ in length and wrap on
     * their own.
     */
    var skinAnimationElapsed: Float = 0f
    var goldenSkinAnimationElapsed: Float = 0f
    
    init {
        // Start on the first frame of each animation
        skinDrawable.region = skin.keyFrames.first()
        goldenSkinDrawable.region = goldenSkin.keyFrames.first()
        // Replaces the inherited image logic, so the drawables follow the animations every tick.
        imageLogic = object : ElementLogic<RXImage> {
            override fun processLogic(element: RXImage, delta: Float) {
                skinAnimationElapsed += delta
                goldenSkinAnimationElapsed += delta

                skinDrawable.region = this@AnimatedPaperRollActor.skin.getKeyFrame(skinAnimationElapsed)
                goldenSkinDrawable.region = this@AnimatedPaperRollActor.goldenSkin.getKeyFrame(goldenSkinAnimationElapsed)
                // The reset comes after the frame is picked, so the last frame is still shown on
                // the tick that finishes it; with four frames of 0.1 s, the wrap happens once
                // elapsed passes four frame durations.
                if (this@AnimatedPaperRollActor.skin.isAnimationFinished(skinAnimationElapsed))
                    skinAnimationElapsed = 0f
                if (this@AnimatedPaperRollActor.goldenSkin.isAnimationFinished(goldenSkinAnimationElapsed))
                    goldenSkinAnimationElapsed = 0f
            }
        }
    }

    /**
     * The shop icon animates only the normal skin.
     */
    public override fun getTycoonShopIconElement(): IconRXComponent {
        return AnimatedTycoonShopIconElement(skin)
    }
}
