/*
 * Sets up a card's speed-up button. It applies a centered fit style through a pooled CssMedia,
 * attaches the click listener that offers a paid time skip, sets semi-transparent nine-patch
 * drawables for the up and down states, and adds an image that ResearchCardImageInit sizes.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.utils.SemiTransparentNinePatchDrawable
import com.valdedor.utils.Utils

internal class ResearchCardButtonInit(
    private val researchTimer: ResearchTimer,
    private val card: ResearchCard,
) : (RXButton) -> Unit {
    override fun invoke(button: RXButton) {
        // Apply the mobile style through a pooled CssMedia
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardMobileFitStyle)
        button.cssMedia.setMedia(pooledCss)
        button.cssMedia.calculateProperty()
        // The media goes back to the pool only after calculateProperty, the last step here that
        // reads it.
        Pools.free(pooledCss)

        button.addListener(ResearchCardSpeedUpClickListener(button, researchTimer, card))

        // NinePatch takes left, right, top and bottom insets, so the corners keep 40 px wide and
        // 15 px tall while the middle stretches.
        button.upDrawable = SemiTransparentNinePatchDrawable(
            NinePatch(
                Utils.assetManager.getAtlasRegion("button_up"),
                40, 40, 15, 15
            )
        )

        button.downDrawable = SemiTransparentNinePatchDrawable(
            NinePatch(
                Utils.assetManager.getAtlasRegion("button_down"),
                40, 40, 15, 15
            )
        )

        // The image block receives the new image as this and passes it to the
        // ResearchCardImageInit object.
        button.image("smaragd_role") { ResearchCardImageInit(this) }
    }
}
