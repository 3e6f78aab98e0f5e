/*
 * Builds the outer frame of a research card: a stretchable window background, the card layout CSS
 * for mobile, and a nested content span that receives the same access status, card and card type.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Pools
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.utils.Utils

internal class ResearchCardBackgroundDiv(
    private val accessStatus: AccessStatus,
    private val card: ResearchCard,
    private val cardType: ResearchCardType,
) : (Div) -> Unit {
    override fun invoke(div: Div) {
        // With 50-pixel borders on all four sides, the nine-patch keeps its corners fixed and
        // stretches only the middle.
        div.background = NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardLayoutCss)
        div.cssMedia.setMedia(pooledCss)
        div.cssMedia.calculateProperty()
        Pools.free(pooledCss)

        div.span(ResearchCardContentSpan(accessStatus, card, cardType))
    }
}
