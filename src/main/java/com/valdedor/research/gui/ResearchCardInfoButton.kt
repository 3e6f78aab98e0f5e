/*
 * Sets up a card's info button by taking the atlas region info_button as its up drawable, then
 * applying ResearchCardInfoButtonStyle as the mobile style through a pooled CssMedia.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.utils.Utils

object ResearchCardInfoButton : (RXButton) -> Unit {
    override fun invoke(buttonElement: RXButton) {
        // The drawable is requested through the asset manager's async getter.
        buttonElement.upDrawable = Utils.assetManager
            .getAsyncAtlasRegionDrawable("info_button")

        // apply the mobile style through a pooled CssMedia
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardInfoButtonStyle)
        buttonElement.cssMedia.setMedia(pooledCss)
        buttonElement.cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }
}
