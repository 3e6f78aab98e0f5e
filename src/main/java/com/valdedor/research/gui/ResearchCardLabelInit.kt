/*
 * Fills a card label according to the access status and then styles it with ResearchCardLabelCss
 * through a pooled CssMedia. LOCKED shows the general.unknown code, UNLOCKED shows the building
 * type's language code, and any other status shows fixed plain text.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

class ResearchCardLabelInit(
    private val accessStatus: AccessStatus,
    private val card: ResearchCard
): (RXLabel) -> Unit {
    override fun invoke(label: RXLabel) {
        when (accessStatus) {
            AccessStatus.LOCKED -> {
                label.appendCode("general.unknown")
            }

            AccessStatus.UNLOCKED -> {
                label.appendCode(card.buildingType.type.languageCode)
            }

            else -> {
                label.appendText("Unknown Research Card State")
            }
        }

        // The style is applied after the text is appended because ResearchCardLabelCss picks the
        // font size and height from the text length.
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardLabelCss(label))
        label.cssMedia.setMedia(pooledCss)
        label.cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }
}
