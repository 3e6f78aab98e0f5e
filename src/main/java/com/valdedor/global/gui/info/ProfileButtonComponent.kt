/*
 * Builds the info table's profile button through the RX element DSL and stores it in the game
 * model's runtime properties, so that the static click handler can reach it. Rendering styles the
 * button and reads the network connection state. When that state is not connected, it disables the
 * button and shows an error icon. A click looks up the stored button, so render must run before
 * executeClick. The click then routes by login state to the login/register screen, the
 * verification screen or a profile-open event.
 */
package com.valdedor.global.gui.info

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.TPT
import com.valdedor.api.connection.ConnectionState
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.utils.Utils

class ProfileButtonComponent(val gameModel: GameModel) : RXComponent() {
    override fun RXElementConsumer.render() {
        // The stored reference is what executeClick reads; it stays null until this render has
        // run.
        gameModel.gameRuntimeProperties.profileButton = button {
            val profileButtonCss = InfoTableCss.profileButton
            if (profileButtonCss != null) {
                cssMedia.setMedia(profileButtonCss)
                cssMedia.calculateProperty()
            } else {
                // No style defined: apply an empty pooled one
                val pooledCss = Pools.obtain(CssMedia::class.java)
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }
            name = "infoTable_profile_button"
            upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("info_button_default")
            downDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("info_button_pressed")
            disabledDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("info_button_pressed")
            // This one state value decides both the disabled flag below and which icon the inner
            // div shows.
            val state = NetworkSystem.networkState.bind(this)
            isDisabled = state != ConnectionState.CONNECTED
            div {
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    height = FitProperty()
                    // Each vertical margin is built with WIDTH and then switched to HEIGHT, so top
                    // and bottom come out as 22% of height while left and right stay 22% of width.
                    marginTop = PercentageProperty(22f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.HEIGHT
                    }
                    marginBottom = PercentageProperty(22f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.HEIGHT
                    }
                    marginLeft = PercentageProperty(22f, PercentageProperty.Direction.WIDTH)
                    marginRight = PercentageProperty(22f, PercentageProperty.Direction.WIDTH)
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
                // A connected button shows the account icon wrapped as semi-transparent; any other
                // state shows the connection error icon.
                background = if (state == ConnectionState.CONNECTED) SemiTransparentDrawable(Utils.assetManager.getAsyncAtlasRegion("account_icon")) else Utils.assetManager.getAsyncAtlasRegionDrawable("connection_error_icon")
            }
            addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    executeClick(gameModel)
                }
            })
        }
    }

    companion object {
        fun executeClick(gameModel: GameModel) {
            // Fails fast when no render has stored the button yet.
            val profileButton = gameModel.gameRuntimeProperties.profileButton ?: throw NullPointerException()
            // A disabled button ignores the click, and that includes a button disabled for a lost
            // connection.
            if (!profileButton.isDisabled) {
                // Disabling first blocks a second click from starting another screen change while
                // this one is still being handled.
                profileButton.isDisabled = true

                Events.BUTTON_CLICKED.dispatch(profileButton)
                // Login states other than the three listed fall through and do nothing.
                when (NetworkSystem.isLoggedInState().get()) {
                    LoginState.NotLoggedIn -> TPT.rxScreen.setComponent(LoginRegisterScreenComponent)
                    LoginState.NotVerified -> TPT.rxScreen.setComponent(VerificationScreenComponent)
                    LoginState.LoggedIn -> Events.OPEN_PROFILE_EVENT.dispatch()
                    else -> {}
                }
                // Re-enables the button after routing, so the next click is handled again.
                profileButton.isDisabled = false
            }
        }
    }

}
