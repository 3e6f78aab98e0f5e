/*
 * Renders a shop icon that cycles through an animation's frames and is tinted gray while isGray is
 * true. The image starts on the first key frame and is sized to fit. An attached logic object then
 * swaps the drawable's region every frame using its own timer. The timer wraps to zero once the
 * animation reports it has finished, so the icon loops.
 */
package com.valdedor.tycoon.gui.shop.icon

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.image

open class AnimatedTycoonShopIconElement(val animation: Animation<TextureRegion>) : IconRXComponent() {

    override fun RXElementConsumer.render() {
        image {

            setColor(if (isGray.bind(this)) Color.GRAY else Color.WHITE)

            addLogic(AnimatedImageLogic())

            val regionAtIndex: TextureRegion = animation.keyFrames.first()
            setImage(TextureRegionDrawable(regionAtIndex))

            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
    }

    private inner class AnimatedImageLogic : ElementLogic<RXImage> {

        var timeElapsed: Float = 0f

        override fun processLogic(element: RXImage, delta: Float) {
            // The cast relies on render having set a TextureRegionDrawable, and the region is
            // changed in place, so the same drawable keeps being shown.
            val drawable = element.drawable as TextureRegionDrawable
            if (animation.isAnimationFinished(timeElapsed)) {
                timeElapsed = 0f
            }
            // The frame is picked before delta is added, so the first call shows the frame at time
            // 0.
            drawable.region = animation.getKeyFrame(timeElapsed)
            timeElapsed += delta
        }
    }
}
