/*
 * Renders a resend-verification button whose label counts down while the button is disabled. A
 * click sends the stored email address to the resend API, with this object as the response
 * handler. On success, the server's time value (or 60 if it has none) starts the countdown.
 * TextChangeLogic then counts it down each frame through secondDeactivated and toggles
 * isDisabledState, which is bound to the button's disabled flag. On failure, a no-Internet error
 * shows a message.
 */
package com.valdedor.loginregister.gui.verification

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPTModel
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.gui.textitem.TextItemActor
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.shared.tptresponsedata.data.TimeData
import com.valdedor.utils.Utils
import kotlin.math.roundToInt

/**
 * Acts as both the UI component and the API callback, so a response feeds straight into the
 * countdown state.
 */
object VerificationResendButtonComponent : RXComponent(), ResponseHandler<TimeData> {

    lateinit var label: RXLabel

    override fun RXElementConsumer.render() {
        button {
            val self = this
            self.name = "verification_resend_button"

            self.touchable = Touchable.enabled

            self.setUpDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("button_up"))
            self.setDownDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("button_down"))

            self.setDisabledDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("button_down"))
            // The disabled look and state follow isDisabledState, which TextChangeLogic flips, so
            // nothing here enables the button directly.
            self.setDisabled(isDisabledState.bind(self))

            self.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    // If the bound email is null, the click sends no request.
                    val email = TPTModel.userEmailAddress.bind(self) ?: return
                    // The non-null assertion throws if no credentials are set.
                    ValdeDorApi.resendVerificationCode(NetworkSystem.credentials!!, email,
                        this@VerificationResendButtonComponent)
                }
            })

            this@VerificationResendButtonComponent.label = label {
                addLogic(TextChangeLogic)
                // Pooled media is applied to the label's css and returned to the pool afterwards
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    setWidth(FitProperty())
                    setHeight(FitProperty())
                    setFontSize(FitProperty())
                    setMarginLeft(PercentageProperty(10f, PercentageProperty.Direction.WIDTH))
                    setMarginRight(PercentageProperty(10f, PercentageProperty.Direction.WIDTH))
                    // The direction set in the constructor is replaced with HEIGHT, so the top and
                    // bottom margins are measured against height.
                    setMarginTop(PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.HEIGHT
                    })
                    setMarginBottom(PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply {
                        direction = PercentageProperty.Direction.HEIGHT
                    })
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }
        }
    }

    private val isDisabledState = SafeState(false)

    object TextChangeLogic : ElementLogic<RXLabel> {

        // Seconds left before resending is allowed again; any value above zero keeps the button
        // disabled.
        var secondDeactivated = 0f

        override fun processLogic(element: RXLabel, delta: Float) {
            // For example, setDeactivatedTime(60f) shows 60, and each frame subtracts delta. A
            // value of 59.6 still shows 60, because roundToInt rounds rather than truncates. After
            // about 60 seconds the value reaches zero or below, and the else branch takes over.
            if (secondDeactivated > 0) {
                element.setText(secondDeactivated.roundToInt())
                secondDeactivated -= delta

                // The state is written only when it changes, not on every frame.
                if (!isDisabledState.get()) {
                    isDisabledState.set(true)
                }
            } else {
                // While idle, this rebuilds the label from the text code on every frame.
                element.clearTextCode()
                element.appendCode("verification.resend.button")
                if (isDisabledState.get()) {
                    isDisabledState.set(false)
                }
            }
        }

    }

    fun setDeactivatedTime(secondsDeactivated: Float) {
        TextChangeLogic.secondDeactivated = secondsDeactivated
    }

    //ResponseHandler
    override fun handleSuccess(data: TimeData) {
        // A missing time falls back to a 60-second wait.
        val timeBetweenRequests = data.time?.toFloat() ?: 60f
        setDeactivatedTime(timeBetweenRequests)
    }

    //ResponseHandler
    override fun handleFailure(errorResponse: ErrorResponse) {
        if (errorResponse.errors.containsKey(TptErrors.NO_INTERNET_ERROR)) {
            // postRunnable queues the message to run on the application's render thread.
            Gdx.app.postRunnable { TextItemActor.createTextItemAtDefault("Error: no Internet") }
        }

        // Every failure's error map is printed, including the no-Internet case.
        println(errorResponse.errors)
    }


}
