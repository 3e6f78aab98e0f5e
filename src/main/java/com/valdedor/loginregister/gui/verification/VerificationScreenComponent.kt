/*
 * Builds the account verification screen, sends the entered code to the server and handles the
 * reply. The render function lays out a framed panel with a header, a code text field, an info
 * label, a masked email label, an error label bound to errorState, and a row holding the verify
 * and resend buttons. Pressing verify clears the error on touch-down, then on click sends the
 * credentials, the stored email and the field text, with this object as the response handler. Both
 * callbacks post their work to the application thread, either dispatching a load-game event or
 * putting an error message into errorState.
 */
package com.valdedor.loginregister.gui.verification

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.TPTModel
import com.valdedor.api.Credentials
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.scene2d_rx.ui.rx.elements.textField
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.shared.tptresponsedata.data.TokenResponseData
import com.valdedor.skinselect.gui.ScreenHeaderComponent
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.TycoonTextButton

object VerificationScreenComponent : RXComponent(), ResponseHandler<TokenResponseData> {

    /**
     * Message for the error label; null means no error, and the label's text is cleared.
     */
    val errorState = NullableState(null as String?)

    override fun RXElementConsumer.render() {
        div {
            // Nine-patch with 50-pixel borders on every side, so the frame edges keep their size
            // while the middle stretches.
            background = NinePatchDrawable(
                NinePatch(
                    Utils.assetManager.getAtlasRegion("windowbackground"),
                    50, 50, 50, 50
                )
            )
            // A pooled CssMedia is filled with mobile rules, applied and computed, and only freed
            // after calculateProperty has used it.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
                align = Align.top
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            include(ScreenHeaderComponent("Account Verification"))

            // Each render starts with no error, so a message from an earlier attempt is not shown
            // when the screen is built again.
            errorState.set(null)

            div {
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    height = FitProperty()
                    align = Align.center
                    // Margins are 30 pixels top and bottom and 40 pixels left and right, each
                    // given against a 1080-pixel reference.
                    marginTop = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                    marginRight = relativeTo(PixelProperty(40f), PixelProperty(1080f))
                    marginBottom = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                    marginLeft = relativeTo(PixelProperty(40f), PixelProperty(1080f))
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                // Kept in a val so the click handler reads the field's current text at the moment
                // of the click.
                val field = textField {
                    name = "verification_text_field"
                    alignment = Align.center
                }

                label {
                    name = "verification_info_label"
                    wrap = true
                    appendCode("verification.info.text")
                    alignment = Align.left
                }

                label {
                    name = "verification_email_label"
                    val email = TPTModel.userEmailAddress.bind(this)
                    if (email != null) {
                        val parts = email.split("@")
                        if (parts.size > 1) {
                            // Show only the start of the local part of the address
                            appendText("${parts[0].subSequence(0, minOf(3, parts[0].length))}**********@${parts[1]}")
                        }
                        alignment = Align.left
                    } else {
                        appendText("EMAIL NOT FOUND!")
                    }
                    label {
                        name = "verification_error_label"
                        val error = errorState.bind(this)
                        // A null error clears the label text; otherwise the message is appended.
                        if (error == null) clearTextCode() else appendText(error)
                        wrap = true
                        alignment = Align.left
                    }

                    span {
                        name = "verification_button_group"
                        +TycoonTextButton(
                            "verification.button.text", "verification_verify_button", onClickListener =
                            object : ClickListener() {
                                override fun touchDown(
                                    event: InputEvent?,
                                    x: Float,
                                    y: Float,
                                    pointer: Int,
                                    button: Int
                                ): Boolean {
                                    // Clearing on touch-down hides the old message as soon as the
                                    // press starts; the super call keeps ClickListener's press
                                    // tracking so clicked can still fire.
                                    errorState.set(null)
                                    return super.touchDown(event, x, y, pointer, button)
                                }

                                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                                    // The email falls back to an empty string, while the !! throws
                                    // a NullPointerException if no credentials are stored.
                                    ValdeDorApi.verifyEmailAddressRequest(
                                        NetworkSystem.credentials!!,
                                        TPTModel.userEmailAddress.get() ?: "",
                                        field.text,
                                        this@VerificationScreenComponent
                                    )
                                }
                            })

                        +VerificationResendButtonComponent

                    }
                }
            }
        }
    }

    override fun handleSuccess(data: TokenResponseData) {
        // Work is posted to the application thread; the !! throws there if the response carries no
        // refresh token.
        Gdx.app.postRunnable {
            Events.GameStateChoose.LOAD_GAME_STATE.dispatch(Credentials(data.refreshToken!!))
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.postRunnable {
            // Only these two error keys reach the label; if both are present, the
            // verification-code message wins because it is set last. Every error map is printed
            // regardless.
            errorResponse.errors[TptErrors.USER_ALREADY_AUTHENTICATED]?.let {
                errorState.set(it)
            }
            errorResponse.errors[TptErrors.VERIFICATION_CODE_NOT_EQUALS]?.let {
                errorState.set(it)
            }
            println(errorResponse.errors)
        }
    }
}
