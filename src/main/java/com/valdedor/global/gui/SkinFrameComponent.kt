/*
 * Builds a square frame whose background reflects the skin's rarity, with an inner div that holds
 * the component's children. render sizes the outer div to an aspect ratio of 1 and the inner one
 * to 70% of the width on both axes. setRarityTypeBackgroundTexture then picks either a static
 * texture or an animated atlas drawable, plus a tint taken from skinID.
 */
package com.valdedor.global.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.shared.RarityType
import com.valdedor.shared.SkinID
import com.valdedor.utils.Utils
import com.valdedor.utils.animation.AnimationDrawable

class SkinFrameComponent(val skinID: SkinID) : RXComponent() {
    override fun RXElementConsumer.render() {
        div {
            setRarityTypeBackgroundTexture()
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                width = FitProperty()
                height = AspectRatioProperty(1f)
                align = Align.center
            }
            cssMedia.setMedia(media)
            cssMedia.calculateProperty()
            Pools.free(media)

            // Both sides use the WIDTH direction, so the inner box stays square inside the square
            // frame.
            div {
                val innerMedia = Pools.obtain(CssMedia::class.java)
                innerMedia.mobile {
                    width = PercentageProperty(70f, PercentageProperty.Direction.WIDTH)
                    height = PercentageProperty(70f, PercentageProperty.Direction.WIDTH)
                }
                cssMedia.setMedia(innerMedia)
                cssMedia.calculateProperty()
                Pools.free(innerMedia)
                children()
            }
        }
    }

    /**
     * Common gets an untinted texture; the other listed rarities are tinted through Color.valueOf
     * on matchingColorHex, which must parse as hex; any other rarity gets no background here.
     */
    private fun Div.setRarityTypeBackgroundTexture() {
        when(skinID.rarityType) {
            RarityType.Common -> this.setBackground("offer_rarity_frame_common")

            RarityType.Rare -> this.apply {
                setBackground("offer_rarity_frame_rare")
                this.color = Color.valueOf(skinID.matchingColorHex)
            }

            RarityType.VeryRare -> this.apply {
                // Frame duration is 1/60 s; the atlas must already be loaded, and each of its
                // regions becomes one frame.
                this.background = AnimationDrawable(
                    Animation(
                        0.016666668f,
                        (Utils.assetManager["offer_rarity_frame_very_rare/offer_rarity_frame_very_rare.atlas"] as TextureAtlas)
                            .regions))
                this.color = Color.valueOf(skinID.matchingColorHex)
            }

            RarityType.Ultimate -> this.apply {
                // Same atlas as VeryRare at 1/120 s per frame, so it plays twice as fast.
                this.background = AnimationDrawable(
                Animation(
                0.008333334f,
                (Utils.assetManager["offer_rarity_frame_very_rare/offer_rarity_frame_very_rare.atlas"] as TextureAtlas)
                .regions))
                this.color = Color.valueOf(skinID.matchingColorHex)
            }

            else -> {}
        }
    }
}
