/*
 * Shows a popup that asks the player to type their username before the account is deleted, and
 * also handles the result of the delete request. The confirm button compares the text field with
 * the stored credentials' username. On a match it calls ValdeDorApi.deleteAccount with this
 * component as handler; otherwise it puts an error code into errorTextCodeState, which a bound
 * label displays. Both callbacks post their work through Gdx.app.postRunnable. Success logs out,
 * restores model defaults, saves, lays out the stage again and hides the popup; failure only
 * surfaces a no-internet error.
 */
package com.valdedor.settings.gui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.TPTModel
import com.valdedor.ValdeDor
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.EmptyBody
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.GuiConsumer
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.RXTextField
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.scene2d_rx.ui.rx.elements.textField
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.utils.gui.PopupPaneComponent
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

@Suppress("LeakingThis")
class AccountDeletionFrameComponent : RXComponent(), ResponseHandler<EmptyBody> {

    /**
     * Holds a text code, not display text, for the error label; set by a wrong username on confirm
     * or by a failed request carrying a no-internet entry.
     */
    private val errorTextCodeState = SafeState("")
    /**
     * Assigned during render; the confirm listener reads its text at click time.
     */
    lateinit var textField: RXTextField

    override fun handleSuccess(data: EmptyBody) {
        // Posted so that model, stage and state changes run on the libGDX application thread
        // rather than in the network callback.
        Gdx.app.postRunnable {
            // Logout and the defaults reset come before the SAVE event, so the save sees the reset
            // model; the frame is hidden only after the stage is laid out again.
            NetworkSystem.logout()
            TPTModel.restoreDefaults()
            Events.SAVE.dispatch()
            RXStage.layoutRoot()
            TPTModel.isAccountDeletionConfirmFrameVisible.set(false)
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.postRunnable {
            println(errorResponse)
            // Only the NO_INTERNET_ERROR entry reaches the UI; any other error is just printed,
            // and the label keeps its previous code.
            errorResponse.errors[TptErrors.NO_INTERNET_ERROR]?.let { errorTextCodeState.set(it) }
        }
    }

    override fun RXElementConsumer.render() {

        include(
            PopupPaneComponent(
                "account_deletion_frame_component",
                null,
                ValdeDor.instance.gameModel.isAccountDeletionConfirmFrameVisible
            )
        ) {
            // Cast to GuiConsumer so the label, image and textField builders below resolve against
            // the popup content.
            with(this as GuiConsumer) {

                label {
                    name = "account_deletion_frame_headline_label"
                    alignment = Align.left
                    appendCode("confirm.frame.headline.confirm")
                }

                image("underline") {
                    name = "confirm_frame_headline_underline"
                }

                label {
                    name = "account_deletion_frame_text_label"
                    alignment = Align.topLeft
                    wrap = true
                    appendCode("account.deletion.confirm.info2")
                    appendText(" (${NetworkSystem.credentials?.username}):")
                }

                textField = textField {
                    name = "account_deletion_frame_text_field"
                    alignment = Align.center
                }

                label {
                    // Ties this label's text code to errorTextCodeState.
                    appendCode(errorTextCodeState.bind(this))

                    // Pooled media is applied and recalculated, then returned to the pool
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = PixelProperty(30).relativeTo(PixelProperty(1080))
                        fontSize = FitProperty()
                        fontColor = Color.RED
                    }
                    cssMedia.media = pooledCss
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }

                span {
                    name = "account_deletion_frame_button_group"
                    +TycoonTextButton(
                        code = "confirm.frame.headline.back",
                        cssId = "account_deletion_frame_back_button",
                        onClickListener = ClickedListener {
                            // Back only hides the frame; it sends no request and leaves the typed
                            // text in place.
                            ValdeDor.instance.gameModel.isAccountDeletionConfirmFrameVisible.set(false)
                        }
                    )
                    +TycoonTextButton(
                        code = "confirm.frame.headline.confirm",
                        cssId = "account_deletion_frame_confirm_button",
                        onClickListener = ClickedListener {
                            // Returns early so the !! dereferences below cannot hit a null
                            // credentials object.
                            if (NetworkSystem.credentials == null) return@ClickedListener
                            // Exact, case-sensitive match: for username "Anna", typing "anna"
                            // fails and sets the error code.
                            if (textField.text.equals(NetworkSystem.credentials!!.username, ignoreCase = false)) {
                                if(NetworkSystem.credentials != null) {
                                    // Passes this component so that handleSuccess or handleFailure
                                    // receives the result.
                                    ValdeDorApi.deleteAccount(NetworkSystem.credentials!!, this@AccountDeletionFrameComponent)
                                }
                            } else {
                                // Set only on a mismatch; a successful request hides the frame
                                // without clearing this code.
                                errorTextCodeState.set("account.deletion.confirm.error")
                            }
                        }
                    )
                }
            }
        }
    }

}
