/*
 * Builds the card's icon square: a touchable div with an icon background and mobile icon styling.
 * It shows the building's icon when the card is unlocked and a question-mark image otherwise,
 * followed by an info button and a count label for the card type.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Pools
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus

internal class ResearchCardIconDiv(
    private val accessStatus: AccessStatus,
    private val card: ResearchCard,
    private val cardType: ResearchCardType,
) : (Div) -> Unit {

    override fun invoke(div: Div) {
        // Touchable.enabled lets the div itself receive input events, which the click listener
        // added below relies on.
        div.touchable = Touchable.enabled
        div.setBackground("icon_background", true)
        val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(ResearchCardIconDivStyle)
        div.cssMedia.setMedia(pooledCss)
        div.cssMedia.calculateProperty()
        Pools.free(pooledCss)

        // Any status other than UNLOCKED falls to the question mark, so the building's icon stays
        // hidden.
        if (accessStatus == AccessStatus.UNLOCKED) {
            div.include(card.buildingType.type.icon)
        } else {
            div.image("question_mark", styling = ResearchCardIconImage)
        }

        div.button(ResearchCardInfoButton)

        div.label(ResearchCardCount(cardType))

        // Click handling on the icon is only attached on desktop
        if (Gdx.app.type == Application.ApplicationType.Desktop) {
            div.addListener(ResearchCardClickListener(div, cardType))
        }
    }
}
