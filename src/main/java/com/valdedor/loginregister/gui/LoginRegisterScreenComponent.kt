/*
 * Builds the account hub as an RX tree: a full-size div holding a fast-login button, login and
 * register buttons, and a clickable "later" label. The fast-login button raises isLoadingState
 * before it hands control to the game service client, with FastLoginResultResponseChooser as the
 * result handler. The button's own loading flag is bound to that state, so it shows loading until
 * the chooser clears it. The login and register buttons and the label each replace the screen's
 * root component through TPT.rxScreen.
 */
package com.valdedor.loginregister.gui

import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameComponent
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.loginregister.gui.login.FastLoginResultResponseChooser
import com.valdedor.loginregister.gui.login.LoginCSS
import com.valdedor.loginregister.gui.login.LoginScreenComponent
import com.valdedor.loginregister.gui.register.RegisterCSS
import com.valdedor.loginregister.gui.register.RegisterScreenComponent
import com.valdedor.loginregister.gui.verification.VerificationCSS
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

/**
 * The account hub: fast login through the platform's game service, login, register, or continue
 * without an account.
 */
object LoginRegisterScreenComponent : RXComponent() {

    /** True while a fast login runs; FastLoginResultResponseChooser clears it. */
    val isLoadingState = SafeState(false)

    init {
        // The screens behind the hub take their sizes from these sheets. GameComponent registers them too, but on a
        // first start the hub comes before any GameComponent.
        LoginCSS
        RegisterCSS
        VerificationCSS
    }

    override fun RXElementConsumer.render() {
        div {
            setBackground("prussian_blue")

            // The mobile layout comes from a pooled CssMedia. The properties are calculated from
            // it before it goes back to the pool, so this order must stay: obtain, set, calculate,
            // free.
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                width = FitProperty()
                height = FitProperty()
                align = Align.top
            }
            cssMedia.setMedia(media)
            cssMedia.calculateProperty()
            Pools.free(media)

            val fastLoginButton = TycoonTextButton(
                "Play Games",
                cssMedia = LoginRegisterScreenCss.fastLoginButton,
                onClickListener = ClickedListener {
                    // Raised before login starts. If it were raised after, a client that answers
                    // at once would have its clear overwritten, and the button would stay loading.
                    isLoadingState.set(true)
                    TPT.gameServiceClient.login(FastLoginResultResponseChooser)
                }
            )
            // The button's loading flag follows isLoadingState through a binding made with this
            // div, so the flag is cleared when the chooser resets the shared state.
            fastLoginButton.isLoadingState.set(isLoadingState.bind(this))
            include(fastLoginButton)

            include(TycoonTextButton(
                "login.button.text",
                cssMedia = LoginRegisterScreenCss.button,
                onClickListener = ClickedListener { TPT.rxScreen.setComponent(LoginScreenComponent) }
            ))

            include(TycoonTextButton(
                "register.button.text",
                cssMedia = LoginRegisterScreenCss.button,
                onClickListener = ClickedListener { TPT.rxScreen.setComponent(RegisterScreenComponent) }
            ))

            // This label acts as a link. Touchable is enabled explicitly so the click listener
            // below receives input.
            label {
                touchable = Touchable.enabled
                appendCode("login.later.text")
                cssMedia.setMedia(LoginRegisterScreenCss.loginLaterLabel)
                cssMedia.calculateProperty()
                // Each click builds a new GameComponent on TPTModel and continues without an
                // account.
                addListener(ClickedListener { TPT.rxScreen.setComponent(GameComponent(TPTModel)) })
            }
        }
    }
}
