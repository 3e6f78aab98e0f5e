/*
 * Builds the credits screen as an RX component: a background div that holds a scroll pane of
 * CreditPerson entries, a clickable banner that opens an invite page, and a close button. Sizes
 * mostly come from ids styled elsewhere, plus one mobile rule set applied inline to the root div.
 * Each click listener acts on global state, either the platform URI opener or the shared rxScreen,
 * whose component is replaced to leave the credits.
 */
package com.valdedor.credits.gui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameComponent
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.utils.Utils
import com.valdedor.utils.listener.ClickedListener

object CreditScreenComponent : RXComponent() {
    /**
     * These title strings are shared by several entries; other titles are passed inline.
     */
    const val DEVELOPER_TITLE = "- Developer -"
    const val GRAPHIC_HELPER_TITLE = "- Graphic helper -"


    override fun RXElementConsumer.render() {
        div {
            setBackground("credits_background")
            // Apply the mobile css through a pooled media object
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
            scrollPane {
                name = "credits_scrollPane"
                // Only horizontal overscroll is switched off; vertical scrolling keeps its default
                // behaviour.
                overscrollLeft = false
                overscrollRight = false
                // Entries appear in the order added; the last two are built with only a name and a
                // title, without a button id or link.
                div {
                    name = "credits_scrollPane_content"
                    +CreditPerson(
                        "Alder",
                        DEVELOPER_TITLE,
                        "alder_channel_button",
                        "https://alder.example/channel"
                    )
                    +CreditPerson(
                        "Birchwood",
                        DEVELOPER_TITLE,
                        "birchwood_channel_button",
                        "https://birchwood.example/channel"
                    )
                    +CreditPerson(
                        "Cedarly",
                        DEVELOPER_TITLE,
                        "cedarly_channel_button",
                        "https://cedarly.example/channel"
                    )
                    +CreditPerson("Dunmore", GRAPHIC_HELPER_TITLE)
                    +CreditPerson("Elmira", "- Old english voice -")
                }
            }

            div {
                name = "credits_discord_banner"
                setBackground("discord_banner")
                // Touchable is set to enabled so the banner can receive the click its listener
                // waits for.
                touchable = Touchable.enabled
                addListener(ClickedListener {
                    Gdx.net.openURI("https://community.example/invite")
                })
            }

            button {
                upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("close_button_up")
                downDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("close_button_down")
                name = "credits_close_button"
                addListener(ClickedListener {
                    // Assigning a new GameComponent over TPTModel replaces this component, which
                    // closes the credits.
                    TPT.rxScreen.component = GameComponent(TPTModel)
                })
            }
        }
    }
}
