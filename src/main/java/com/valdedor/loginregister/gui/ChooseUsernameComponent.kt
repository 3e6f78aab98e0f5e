/*
 * Registration screen where the user picks a username, sends it to the game service, and gets the
 * reply through this component's ResponseHandler callbacks. Success stores credentials built from
 * the returned refresh token and replaces the screen's component with GameComponent. Failure sets
 * the error state that the red label reads. Both callbacks post their work with
 * Gdx.app.postRunnable, so state and screen changes run on the render thread. Rendering builds one
 * div holding a header, the text field, the error label and the register button.
 */
package com.valdedor.loginregister.gui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameComponent
import com.valdedor.TPT
import com.valdedor.api.Credentials
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.textField
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.shared.tptresponsedata.data.TokenResponseData
import com.valdedor.skinselect.gui.ScreenHeaderComponent
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

class ChooseUsernameComponent : RXComponent(), ResponseHandler<TokenResponseData> {

    /**
     * Error text for the red label; it stays null until a failure arrives, and the label then
     * shows an empty string.
     */
    private val usernameError = NullableState<String>()

    override fun handleSuccess(data: TokenResponseData) {
        Gdx.app.postRunnable {
            // The !! throws inside the runnable if the success data carries no refresh token.
            NetworkSystem.setCredentials(Credentials(data.refreshToken!!))
            TPT.rxScreen.component = GameComponent()
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.postRunnable {
            // If the response has no username error a general failure message is shown instead.
            usernameError.set(errorResponse.errors[TptErrors.USERNAME_ERROR] ?: "Registration failed")
            println("And error has accoured: " + errorResponse.errors)
        }
    }

    override fun RXElementConsumer.render() {
        div {
            setBackground("prussian_blue")

            // The pooled media is configured and applied, and calculateProperty runs before it
            // goes back to the pool, so the div has its values before the object can be reused.
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                width = FitProperty()
                height = FitProperty()
                align = Align.top
            }
            cssMedia.setMedia(media)
            cssMedia.calculateProperty()
            Pools.free(media)

            include(ScreenHeaderComponent("Choose Username"))

            // Kept in a local so the click handler reads the field's text when the button is
            // clicked, not when rendering.
            val textField = textField {
                val testFieldCss = ChooseUsernameCSS.testFieldCss
                if (testFieldCss != null) {
                    cssMedia.setMedia(testFieldCss)
                    cssMedia.calculateProperty()
                } else {
                    // no style defined: apply an empty pooled media
                    val emptyMedia = Pools.obtain(CssMedia::class.java)
                    cssMedia.setMedia(emptyMedia)
                    cssMedia.calculateProperty()
                    Pools.free(emptyMedia)
                }
            }

            label {
                // Binds the label text to the error state, and a null value shows as empty.
                appendText(usernameError.bind(this) ?: "")
                val errorField = ChooseUsernameCSS.errorField
                if (errorField != null) {
                    cssMedia.setMedia(errorField)
                    cssMedia.calculateProperty()
                } else {
                    // no style defined: apply an empty pooled media
                    val emptyMedia = Pools.obtain(CssMedia::class.java)
                    cssMedia.setMedia(emptyMedia)
                    cssMedia.calculateProperty()
                    Pools.free(emptyMedia)
                }
                setColor(Color.RED)
            }

            val registerButtonCSS = ChooseUsernameCSS.registerButton
            +TycoonTextButton(
                "register.button.text",
                cssMedia = registerButtonCSS,
                onClickListener = ClickedListener {
                    Gdx.input.setOnscreenKeyboardVisible(false)
                    // Passing this component as the handler routes the server reply to
                    // handleSuccess or handleFailure.
                    TPT.gameServiceClient.register(textField.text, this@ChooseUsernameComponent)
                }
            )
        }
    }

}
