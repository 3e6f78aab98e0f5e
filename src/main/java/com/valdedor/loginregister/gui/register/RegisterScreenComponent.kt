/*
 * Builds a sign-up form with username, email, password and confirm-password fields and a register
 * button, and also serves as the handler for the register request's response. Rendering first
 * clears all four error states, then lays out the form. Each field's ChangeListener copies its
 * text into a saved field, so a re-render restores what was typed. The button compares the two
 * passwords locally and sends the request only when they match, passing this object as the
 * handler. Both callbacks post their UI changes to the render thread with Gdx.app.postRunnable,
 * and both end by switching loading off.
 */
package com.valdedor.loginregister.gui.register

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.api.Credentials
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.RXTextField
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.textField
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.shared.tptresponsedata.data.TokenResponseData
import com.valdedor.skinselect.gui.ScreenHeaderComponent
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

/**
 * Because this is a singleton object, the saved texts and error states last for the whole app run,
 * not just one visit to the screen.
 */
object RegisterScreenComponent : RXComponent(), ResponseHandler<TokenResponseData> {

    /**
     * These are assigned on each render. handleSuccess reads emailTextField, so render must have
     * run before a response arrives. That holds, since the request can only come from the button
     * that render builds.
     */
    private lateinit var usernameTextField: RXTextField
    private lateinit var passwordTextField: RXTextField
    private lateinit var passwordConfirmTextField: RXTextField
    private lateinit var emailTextField: RXTextField

    private val gameModel = TPTModel

    /**
     * Field text is kept outside the widgets because each render builds new text fields. Without
     * these copies, a re-render would show empty inputs.
     */
    private var savedUsernameText: String = ""
    private var savedEmailText: String = ""
    private var savedPasswordText: String = ""
    private var savedConfirmPasswordText: String = ""

    /**
     * Each state is read by one red error label in render. Null means that label shows no message.
     */
    private val emailError = NullableState<String>()
    private val usernameError = NullableState<String>()
    private val passwordError = NullableState<String>()
    private val passwordConfirmError = NullableState<String>()
    /**
     * The button reads this value. It is true from the moment of a click until a callback or the
     * mismatch branch resets it.
     */
    private val isLoadingState = SafeState(false)

    override fun handleSuccess(data: TokenResponseData) {
        Gdx.app.postRunnable {
            // The !! throws if the response carries no refresh token. In that case the rest of
            // this runnable is skipped and loading stays true.
            NetworkSystem.credentials = Credentials(data.refreshToken!!)
            gameModel.userEmailAddress.set(emailTextField.text)
            TPT.rxScreen.component = VerificationScreenComponent
            // Loading is reset after the switch to the verification screen, so the button is not
            // left in a loading state if this form is shown again.
            isLoadingState.set(false)
        }
    }

    /**
     * A missing key gives null, which clears that field's error. The confirm error is never set
     * from the server response.
     */
    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.postRunnable {
            usernameError.set(errorResponse.errors[TptErrors.USERNAME_ERROR])
            emailError.set(errorResponse.errors[TptErrors.EMAIL_ERROR])
            passwordError.set(errorResponse.errors[TptErrors.PASSWORD_ERROR])
            // Any other error shows a general failure message under the username.
            if (usernameError.get() == null && emailError.get() == null && passwordError.get() == null)
                usernameError.set("Registration failed")
            // Logs the whole server error map, including keys that no field shows.
            println("And error has accoured: ${errorResponse.errors}")
            isLoadingState.set(false)
        }
    }

    override fun RXElementConsumer.render() {
        // Clearing here means messages from an earlier attempt do not show when the form is
        // rebuilt.
        emailError.set(null)
        usernameError.set(null)
        passwordError.set(null)
        passwordConfirmError.set(null)
        div {
            // The four 50s keep 50-pixel borders at the edges of the window region from stretching
            // while the middle scales.
            background =
                NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))

            // The pooled media is only needed while the properties are calculated
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
                align = Align.top
            }
            cssMedia.media = pooledCss
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            include(ScreenHeaderComponent("Register"))

            div {
                name = "register_input_group"
                label {
                    name = "register_text_field_headline_label"
                    appendCode("credentials.username.text")
                    alignment = Align.left
                }
                usernameTextField = textField {
                    name = "register_text_field"
                    text = savedUsernameText

                    addListener(object : ChangeListener() {
                        override fun changed(event: ChangeListener.ChangeEvent, actor: Actor) {
                            savedUsernameText = text
                        }
                    })
                }
                label {
                    name = "register_error_label"
                    wrap = true
                    fontColor = Color.RED
                    // The value returned by bind decides the label text: a message is appended as
                    // text, and null clears the label.
                    usernameError.bind(this)?.also {
                        appendText(it)
                    } ?: also {
                        clearTextCode()
                    }
                    alignment = Align.left
                }
            }
            div {
                name = "register_input_group"
                label {
                    name = "register_text_field_headline_label"
                    appendCode("credentials.email.text")
                    alignment = Align.left
                }
                emailTextField = textField {
                    name = "register_text_field"
                    text = savedEmailText

                    addListener(object : ChangeListener() {
                        override fun changed(event: ChangeListener.ChangeEvent, actor: Actor) {
                            savedEmailText = text
                        }
                    })
                }
                label {
                    name = "register_error_label"
                    wrap = true
                    fontColor = Color.RED
                    emailError.bind(this)?.also {
                        appendText(it)
                    } ?: also {
                        clearTextCode()
                    }
                    alignment = Align.left
                }
            }
            div {
                name = "register_input_group"
                label {
                    name = "register_text_field_headline_label"
                    appendCode("credentials.password.text")
                    alignment = Align.left
                }
                passwordTextField = textField {
                    name = "register_text_field"
                    // Masks input with '*'. The saved copy still holds the real text, so the mask
                    // survives a re-render with the value intact.
                    passwordMode = true
                    passwordCharacter = '*'
                    text = savedPasswordText

                    addListener(object : ChangeListener() {
                        override fun changed(event: ChangeListener.ChangeEvent, actor: Actor) {
                            savedPasswordText = text
                        }
                    })
                }
                label {
                    name = "register_error_label"
                    wrap = true
                    fontColor = Color.RED
                    passwordError.bind(this)?.also {
                        appendText(it)
                    } ?: also {
                        clearTextCode()
                    }
                    alignment = Align.left
                }
            }
            div {
                name = "register_input_group"
                label {
                    name = "register_text_field_headline_label"
                    appendCode("credentials.password.text.confirm")
                    alignment = Align.left
                }
                // The confirm field exists only for the local comparison in the click handler; its
                // text is never sent.
                passwordConfirmTextField = textField {
                    name = "register_text_field"
                    passwordMode = true
                    passwordCharacter = '*'
                    text = savedConfirmPasswordText

                    addListener(object : ChangeListener() {
                        override fun changed(event: ChangeListener.ChangeEvent, actor: Actor) {
                            savedConfirmPasswordText = text
                        }
                    })
                }
                label {
                    name = "register_error_label"
                    wrap = true
                    fontColor = Color.RED
                    passwordConfirmError.bind(this)?.also {
                        appendText(it)
                    } ?: also {
                        clearTextCode()
                    }
                    alignment = Align.left
                }
            }
            +TycoonTextButton("register.button.text", "register_button", onClickListener = ClickedListener {
                // Errors are cleared before each attempt, so only the messages from this attempt
                // remain.
                emailError.set(null)
                usernameError.set(null)
                passwordError.set(null)
                passwordConfirmError.set(null)
                isLoadingState.set(true)
                // The check happens before any network call. For example, "abc" against "abd"
                // never reaches the server. It only sets the confirm error, which is the one error
                // the server response never fills.
                if (passwordTextField.text == passwordConfirmTextField.text) {
                    // Passing this object makes handleSuccess or handleFailure receive the result.
                    ValdeDorApi.registerRequest(
                        usernameTextField.text,
                        emailTextField.text,
                        passwordTextField.text,
                        this@RegisterScreenComponent
                    )
                } else {
                    // Posting runs the error update on the render thread, the same as the server
                    // callbacks. Loading therefore turns on and off in frame order.
                    Gdx.app.postRunnable {
                        passwordConfirmError.set("The confirm password does not match!")
                        isLoadingState.set(false)
                    }
                }
            }).apply {
                // Inside apply, the unqualified isLoadingState is the button's own state. It
                // receives the value that bind returns for the component's loading state, which is
                // bound to the enclosing div.
                isLoadingState.set(RegisterScreenComponent.isLoadingState.bind(this@div))
            }
        }
    }
}
