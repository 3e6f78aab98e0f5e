/*
 * Renders one profile tile: a framed square showing a skin icon, sized for mobile through pooled
 * CSS media objects. render builds a touchable div, gives it a nine-patch background and mobile
 * sizing, and only when data is present adds the click listener, the skin frame with its icon and,
 * for locked skins, a lock overlay. With null data the tile is an empty framed square.
 */
package com.valdedor.global.gui.profile

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.global.gui.SkinFrameComponent
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.skinselect.model.SkinPresentationData
import com.valdedor.tycoon.gui.clicker.PaperRollActor
import com.valdedor.tycoon.model.SkinType
import com.valdedor.utils.Utils

class ProfileSkinPresentationContainerComponent(
    val data: SkinPresentationData? = null,
    val onClickListener: ClickListener? = null
) : RXComponent() {
    private fun setGridBackground(group: RXGroup) {
        val background = Utils.assetManager.getAtlasRegion("background_kasten")

        // The nine-patch keeps 20 px at the left and right edges and 10 px at the top and bottom
        // unscaled, so the corners keep their shape when the box stretches.
        val backgroundNinePatch = NinePatch(background, 20, 20, 10, 10)
        val ninePatchDrawable = NinePatchDrawable(backgroundNinePatch)
        group.background = ninePatchDrawable
    }

    override fun RXElementConsumer.render() {
        div {
            touchable = Touchable.enabled

            setGridBackground(this)

            // Apply the mobile style through a pooled media object
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                maxWidth = PercentageProperty(50f, PercentageProperty.Direction.WIDTH)
                // An aspect ratio of 1 makes the height follow the width, so the tile stays
                // square.
                height = AspectRatioProperty(1f)
                // The 15 px margin is given against a 1080 px reference instead of as a fixed
                // pixel count.
                marginRight = PixelProperty(15f) relativeTo PixelProperty(1080f)
                marginLeft = PixelProperty(15f) relativeTo PixelProperty(1080f)
                align = Align.center
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            // The media object goes back to the pool only after setMedia and calculateProperty
            // have run.
            Pools.free(pooledCss)

            data?.let { data ->
                if (onClickListener != null && !data.isLocked) {
                    addListener(onClickListener)
                }

                // A missing skin type falls back to Blue, so the frame can always be built.
                val skinType = data.skinType ?: SkinType.Blue

                include(SkinFrameComponent(skinType.skinID)) {
                    drawSkinIcon(data.paperRollActor)
                }


                if (data.isLocked) {
                    image("lock", true) {
                        val pooledImageCss = Pools.obtain(CssMedia::class.java)
                        pooledImageCss.mobile {
                            display = CssProperties.Display.Fixed
                            // Width is switched to the HEIGHT direction, like height below, so
                            // both are 50% of height and the lock stays square.
                            width = PercentageProperty(50f, PercentageProperty.Direction.WIDTH).apply {
                                direction = PercentageProperty.Direction.HEIGHT
                            }
                            height = PercentageProperty(50f, PercentageProperty.Direction.WIDTH).apply {
                                direction = PercentageProperty.Direction.HEIGHT
                            }
                            // Fit margins on all four sides center the fixed lock over the tile.
                            marginTop = FitProperty()
                            marginBottom = FitProperty()
                            marginLeft = FitProperty()
                            marginRight = FitProperty()
                        }
                        cssMedia.setMedia(pooledImageCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledImageCss)
                    }
                }
            }
        }
    }

    /**
     * Places the actor's shop icon element inside the consumer that calls it, here the skin frame.
     */
    private fun RXElementConsumer.drawSkinIcon(paperRollActor: PaperRollActor) =
        include(paperRollActor.getTycoonShopIconElement())
}
