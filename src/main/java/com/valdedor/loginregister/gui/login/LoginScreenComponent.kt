/*
 * Builds the login form as a reactive component and reacts to the server's answer to a login
 * request. Rendering clears the error and the username copy, then lays out a header, the username
 * and password fields, an error label bound to globalError, a login button bound to
 * isLoadingState, and links to registration and password reset. A click on the login button sets
 * the loading flag and sends the entered credentials to ValdeDorApi, with this object as the
 * response handler. Both handler methods post their work to the libGDX render thread, where they
 * change screens or game state, or set an error message, and clear the loading flag.
 */
package com.valdedor.loginregister.gui.login

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.api.Credentials
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.register.RegisterScreenComponent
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
import com.valdedor.shared.tptresponsedata.data.LoginData
import com.valdedor.skinselect.gui.ScreenHeaderComponent
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

/**
 * As a singleton, its fields and states outlive each render, so render resets what must start
 * fresh.
 */
object LoginScreenComponent: RXComponent(), ResponseHandler<LoginData> {

    /**
     * Assigned during render and read by the login click handler, so render must run before any
     * click; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var usernameField : RXTextField
    private lateinit var passwordField : RXTextField

    /**
     * Null means no error is shown; any other value is the text of the red error label.
     */
    private val globalError = NullableState<String>(null)
    private val isLoadingState = SafeState<Boolean>(false)

    /**
     * Mirror of the username field, kept current by its change listener.
     */
    private var usernameText = ""

    override fun RXElementConsumer.render() {
        // Reset on every render so a message from an earlier attempt does not reappear when the
        // screen is shown again.
        globalError.set(null)
        usernameText = ""

        div {

            // Nine-patch with 50-pixel insets on every side, so the corners keep their size while
            // the middle stretches to fit.
            background = NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))

            // apply the mobile css through a pooled media object
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
                align = Align.top
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            // The pooled media goes back to the pool once calculateProperty has run, so it must
            // not be touched after this line.
            Pools.free(pooledCss)

            include(ScreenHeaderComponent("Login"))

            div {
                name = "login_username"

                label {
                    name = "login_username_label"
                    appendCode("credentials.username.text")
                    alignment = Align.left
                }

                usernameField = textField {
                    name = "login_username_text_field"
                    text = usernameText
                    // Copies each edit into usernameText.
                    addListener(object : ChangeListener() {
                        override fun changed(event: ChangeListener.ChangeEvent, actor: Actor) {
                            usernameText = this@textField.text
                        }
                    })
                }
            }

            div {
                name = "login_password"

                label {
                    name = "login_password_label"
                    appendCode("credentials.password.text")
                    alignment = Align.left
                }

                // The password is not mirrored into a field; the click handler reads it straight
                // from this text field.
                passwordField = textField {
                    name = "login_password_text_field"
                    isPasswordMode = true
                    setPasswordCharacter('*')
                }
            }

            label {
                name = "login_global_error_label"
                wrap = true
                this.fontColor = Color.RED

                // Binding ties the label to globalError, so a new value rebuilds it: null leaves
                // it empty, a string shows that string.
                val message = globalError.bind(this)
                if(message == null) {
                    clearTextCode()
                }else {
                    appendText(message)
                }

                alignment = Align.left

            }

            val loginButton = TycoonTextButton(
                "login.button.text",
                "login_button",
                onClickListener = ClickedListener {
                    // Clears the previous error before the new request so only the latest result
                    // is shown.
                    globalError.set(null)

                    val passwordText = passwordField.text
                    isLoadingState.set(true)
                    // Hides the on-screen keyboard so it does not cover the form while the request
                    // runs.
                    Gdx.input.setOnscreenKeyboardVisible(false)

                    ValdeDorApi.loginRequest(
                        usernameField.text,
                        passwordText,
                        this@LoginScreenComponent
                    )
                }
            )

            // Couples the button's own loading state to isLoadingState, so the handlers resetting
            // the flag also update the button.
            loginButton.isLoadingState().set(isLoadingState.bind(this))

            include(loginButton)

            div {

                name = "login_register_information"

                label {
                    wrap = true
                    name = "login_register_label"

                    alignment = Align.left
                    appendCode("login.no.account.headline")
                }

                label {
                    touchable = Touchable.enabled
                    name = "login_register_link_label"
                    alignment = Align.left
                    appendCode("login.no.account.reg.link")

                    addListener(object : ClickListener() {
                        override fun clicked(event: InputEvent, x: Float, y: Float) {
                            // Replacing the screen's component swaps the visible screen to
                            // registration.
                            TPT.rxScreen.component = RegisterScreenComponent
                        }
                    })
                }

                label {

                    touchable = Touchable.enabled
                    name = "login_register_forgot_password_link_label"
                    alignment = Align.right
                    appendCode("credentials.forgot.password")
                    appendText("?")

                    addListener(object : ClickListener() {
                        override fun clicked(event: InputEvent, x: Float, y: Float) {
                            Gdx.net.openURI("https://app.example/password-reset-request")
                        }
                    })
                }
            }
        }
    }

    override fun handleSuccess(data: LoginData) {
        // The body runs on the libGDX render thread, so the screen and state changes happen there
        // rather than in the network callback.
        Gdx.app.postRunnable {
            // The refresh token must be present; a null token throws here, before the loading flag
            // is reset.
            val refreshToken = data.tokens.refreshToken!!
            val credentials = Credentials(refreshToken)
            println("JA!°!!!!! isVerified: ${data.isVerified} email: ${data.email}")
            when {
                // Example: isVerified false with an email stores the credentials and the address
                // and opens verification; isVerified false with a null email, or any verified
                // user, falls through to loading the game state with the credentials.
                !data.isVerified && data.email != null -> {
                    NetworkSystem.credentials = credentials
                    TPTModel.userEmailAddress.set(data.email!!)
                    TPT.rxScreen.component = VerificationScreenComponent
                }
                else -> {
                    Events.GameStateChoose.LOAD_GAME_STATE.dispatch(credentials)
                }
            }
            isLoadingState.set(false)
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.postRunnable {
            // Checks run in order and the first match wins; LOGIN_ERROR and ERROR produce the same
            // message.
            if(errorResponse.errors[TptErrors.LOGIN_ERROR] != null) {
                this.globalError.set("incorrect login data")
                isLoadingState.set(false)
                return@postRunnable
            }

            if(errorResponse.errors[TptErrors.ERROR] != null) {
                this.globalError.set("incorrect login data")
                isLoadingState.set(false)
                return@postRunnable
            }

            if(errorResponse.errors[TptErrors.NO_INTERNET_ERROR] != null) {
                // For a missing connection the message comes from the error map itself rather than
                // a fixed string.
                this.globalError.set(errorResponse.errors[TptErrors.NO_INTERNET_ERROR])
                isLoadingState.set(false)
                return@postRunnable
            }

            // Any other error prints, shows a generic message and resets loading.
            println(errorResponse.errors)
            this.globalError.set("login failed")
            isLoadingState.set(false)
        }
    }
}
