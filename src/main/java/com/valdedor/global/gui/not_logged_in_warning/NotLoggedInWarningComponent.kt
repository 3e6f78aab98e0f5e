/*
 * Shows a warning strip with an icon, a wrapped message looked up from the given code, and a login
 * link. Clicking the link reads the current login state from NetworkSystem and switches the screen
 * to the login/register component or the verification component.
 */
package com.valdedor.global.gui.not_logged_in_warning

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.valdedor.TPT
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span

/**
 * messageCode goes to appendCode the same way as the fixed "login.button.text", so callers pass a
 * code of that kind rather than display text.
 */
class NotLoggedInWarningComponent(private val messageCode: String) : RXComponent() {
    override fun RXElementConsumer.render() {
        span {
            name = "not_logged_in_warning_group"
            setBackground("warning_background")

            div {
                name = "not_logged_in_warning_icon"
                setBackground("warning_icon")
            }

            div {
                name = "not_logged_in_warning_text_group"

                label {
                    name = "not_logged_in_warning_text"

                    // Wrapping lets a long warning break across lines inside the text group
                    // instead of widening the strip.
                    wrap = true
                    setAlignment(Align.left)

                    appendCode(messageCode)
                }

                label {
                    // Touch is enabled explicitly so the click listener added below can receive
                    // clicks on this label.
                    touchable = Touchable.enabled
                    name = "not_logged_in_warning_link"

                    setAlignment(Align.center)
                    appendCode("login.button.text")
                    setAlignment(Align.left)

                    addListener(object : ClickListener() {

                        override fun clicked(event: InputEvent, x: Float, y: Float) {
                            // The state is read when the link is clicked, not when the component
                            // renders, so the target screen follows the latest login state; any
                            // other state only logs and leaves the screen unchanged.
                            when(NetworkSystem.isLoggedInState().get()){
                                LoginState.NotLoggedIn -> TPT.rxScreen.setComponent(LoginRegisterScreenComponent)
                                LoginState.NotVerified -> TPT.rxScreen.setComponent(VerificationScreenComponent)
                                else -> Gdx.app.log(this@label::class.java.simpleName,"This behavior should not be possible!")
                            }
                        }
                    })
                }
            }
        }
    }
}
