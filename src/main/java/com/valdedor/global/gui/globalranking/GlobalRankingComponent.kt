/*
 * Builds the global ranking screen as a component: a nine-patch background panel styled from the
 * settings stylesheet or a pooled default, a header, then a scrollable scoreboard. The
 * scoreboard's content is chosen from the network connection state read through bind. It shows an
 * error box when the server can't be reached, ranking rows when connected, and nothing otherwise.
 * Scroll focus events on the pane record the pane's y position into a state field. A not-logged-in
 * warning is appended below the scoreboard for every login state except LoggedIn.
 */
package com.valdedor.global.gui.globalranking

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.api.connection.ConnectionState
import com.valdedor.global.gui.not_logged_in_warning.NotLoggedInWarningComponent
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import com.valdedor.settings.gui.SettingsCSS
import com.valdedor.skinselect.gui.ScreenHeaderComponent
import com.valdedor.utils.Utils

/**
 * Keeps the scroll pane built during render and the last y position recorded from its scroll focus
 * events.
 */
class GlobalRankingComponent(val gameModel: GameModel) : RXComponent() {
    /**
     * Assigned inside render, so reading it before the first render throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scrollPane: RXScrollPane
    /**
     * Starts at 0f and is only written by the scroll focus listener on the scoreboard pane.
     */
    private val scrollYState = SafeState(0f)

    override fun RXElementConsumer.render() {
        div {
            setName("globalRankingScreen")
            background =
                NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))
            // use the settings style if available, otherwise a fresh default style
            val settingsRoot = SettingsCSS.settingsRoot
            if (settingsRoot != null) {
                cssMedia.setMedia(settingsRoot)
                cssMedia.calculateProperty()
            } else {
                // The pooled object is only borrowed. calculateProperty runs before the free, so
                // the properties are computed while the object is still held, then it goes back to
                // the pool for reuse.
                val pooledCss = Pools.obtain(CssMedia::class.java)
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }
            +ScreenHeaderComponent("global.ranking.headline")
            div {
                setName("global_ranking_scoreboard_pane")
                setBackground("global_rank_scoreboard_background")
                scrollPane =
                    scrollPane {
                        setName("global_rank_scoreboard_scrollPane")
                        setOverscrollLeft(false)
                        setOverscrollRight(false)

                        // Only focus events of type scroll update the stored position; every other
                        // event passes through untouched.
                        addListener { event ->
                            if (event is FocusListener.FocusEvent && event.type == FocusListener.FocusEvent.Type.scroll) {
                                scrollYState.set(widgetY)
                            }
                            // Returning false leaves the event unhandled, so other listeners on
                            // the pane still receive it.
                            return@addListener false
                        }

                        // initialize components with connection errors or content
                        when (NetworkSystem.networkState.bind(this)) {
                            ConnectionState.CANT_REACH_SERVER ->
                                div {
                                    setName("global_rank_not_available")
                                    div {
                                        setName("global_rank_not_available_icon")
                                        setBackground("connection_error_icon")
                                    }
                                    div {
                                        setName("global_rank_not_available_box")
                                        setBackground("connection_error_background")
                                        label {
                                            setName("global_rank_not_available_text")
                                            setWrap(true)
                                            appendCode("global.rank.not.available.text")
                                            setAlignment(Align.center)
                                        }
                                    }
                                }

                            ConnectionState.CONNECTED -> // online and can reach the server
                                div {
                                    // the content has no per-frame logic
                                    addLogic(object : ElementLogic<Div> {
                                        // Left empty, so the content div does nothing per frame.
                                        override fun processLogic(element: Div, delta: Float) {
                                        }
                                    })
                                    // Borrowed style whose mobile rule gives the container a
                                    // fitted width. It is applied and calculated before being
                                    // freed, as in the background setup above.
                                    val pooledCss = Pools.obtain(CssMedia::class.java)
                                    pooledCss.mobile { // container
                                        width = FitProperty()
                                    }
                                    cssMedia.setMedia(pooledCss)
                                    cssMedia.calculateProperty()
                                    Pools.free(pooledCss)
                                    setName("global_rank_scoreboard_content")
                                    // When the ranking data is null, the loop is skipped and the
                                    // content div stays empty.
                                    val rankingData = gameModel.globalRankingData.bind(this)
                                    if (rankingData != null)
                                        // Adds one row per entry in list order. Place gets a
                                        // trailing dot, so place 3 is shown as "3.".
                                        for (items in rankingData) {
                                            +GlobalRankingActor(
                                                items.place.toString() + '.',
                                                items.username,
                                                items.paperAmount
                                            )
                                        }
                                }

                            else -> {
                                // render nothing
                            }
                        }

                    }
            }
            // Any login state other than LoggedIn, including states still in progress, adds the
            // warning after the scoreboard.
            if (NetworkSystem.isLoggedInState.bind(this) != LoginState.LoggedIn)
                include(NotLoggedInWarningComponent("global.ranking.not.logged.in.warning.text"))
        }
    }
}
